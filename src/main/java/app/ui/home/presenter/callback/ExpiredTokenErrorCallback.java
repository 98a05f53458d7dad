/*
 * Handles failed home page responses: error code 102 is only shown as a toast of the server
 * message, while every other code goes to the view's onError.
 */
package app.ui.home.presenter.callback;

import com.obrirel.telnorix.ui.act.mvp.main.home.HomePagePresenter;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class ExpiredTokenErrorCallback extends ResponseErrorConsumer {

    public final HomePagePresenter presenter;

    public ExpiredTokenErrorCallback(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String message) {
        // Code 102 never reaches the view, so onRequestComplete and onError are both skipped for
        // it.
        if (errCode == 102) {
            Toaster.showToast(message);
        } else {
            presenter.getView().onError(errCode, message);
        }
    }
}
