/*
 * Passes every response error unchanged to the home view's onError, without calling
 * onRequestComplete first as the refresh, reload and retry callbacks do.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class ForwardErrorCallback extends ResponseErrorConsumer {
    public final HomePagePresenter presenter;

    public ForwardErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onError(errCode, message);
    }
}
