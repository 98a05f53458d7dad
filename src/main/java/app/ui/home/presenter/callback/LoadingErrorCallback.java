/*
 * On a failed load it first ends the request on the view with onRequestComplete, then sends the
 * code and message to showError rather than onError, unlike the refresh-style callbacks.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class LoadingErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public LoadingErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().showError(errCode, message);
    }
}
