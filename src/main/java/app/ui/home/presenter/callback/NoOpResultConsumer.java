/*
 * Success consumer for UploadResult responses that discards the result, so a finished request
 * causes no view update and no onRequestComplete call, unlike FollowStateConsumer and
 * ToastResultConsumer.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import io.reactivex.functions.Consumer;

import app.main.module.net.result.UploadResult;

public class NoOpResultConsumer implements Consumer<UploadResult> {
    public final HomePagePresenter presenter;

    public NoOpResultConsumer(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
    }
}
