/*
 * Error handler for follower requests that always stops the refresh spinner first, then either
 * toasts the message or hands the error to the view.
 */
package app.ui.followers;

import com.obrirel.telnorix.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.api.ResponseErrorConsumer;
import app.ui.helper2.Toaster;

public class FollowerCodeCallback extends ResponseErrorConsumer {
    private final FollowerPresenter presenter;

    public FollowerCodeCallback(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onRequestComplete();
        // code 102 is shown as a toast instead of going to the view
        if (code == 102) {
            // Since code 102 skips the view's onError, any load-more rollback or error view done
            // there does not happen for it.
            Toaster.showToast(message);
        } else {
            presenter.getView().onError(code, message);
        }
    }
}
