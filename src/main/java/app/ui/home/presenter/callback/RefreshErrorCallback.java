/*
 * On a failed refresh it first ends the request on the view with onRequestComplete, then passes
 * the unchanged code and message on to the view's onError.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;

public class RefreshErrorCallback extends ResponseErrorConsumer {
    public final HomePagePresenter presenter;

    public RefreshErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errCode, message);
    }
}
