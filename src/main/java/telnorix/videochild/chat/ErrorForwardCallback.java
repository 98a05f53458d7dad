/*
 * Error handler for presenter requests: it first ends the view's request state, then either shows
 * a toast or passes the error on to the view.
 */
package telnorix.videochild.chat;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildPresenter;

public class ErrorForwardCallback extends ResponseErrorConsumer {
    public final TabVideoChildPresenter presenter;

    public ErrorForwardCallback(TabVideoChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.getView().onRequestComplete();
        // Code 102 is shown only as a toast and never reaches the view's onError; every other code
        // goes to onError.
        if (errorCode == 102) {
            Toaster.showToast(errorMessage);
        } else {
            presenter.getView().onError(errorCode, errorMessage);
        }
    }
}
