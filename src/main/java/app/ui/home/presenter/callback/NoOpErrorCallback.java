/*
 * Error consumer whose onError ignores both code and message, so a failed request leaves the home
 * view unchanged, with no toast and no onRequestComplete call.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class NoOpErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public NoOpErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {

    }
}
