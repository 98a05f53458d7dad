package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import reactive.stream.function.Consumer;

import app.base.common.network.result.UploadResult;

/**
 * Drops the result; the view is not updated.
 */
public class NoOpResultConsumer implements Consumer<UploadResult> {
    public final HomePagePresenter presenter;

    public NoOpResultConsumer(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(UploadResult uploadResult) {
    }
}
