/*
 * Error handler for follower list loads that stops the refresh spinner, then forwards the code and
 * message to the presenter's view with no special case for any code.
 */
package app.ui.followers;

import com.obrirel.telnorix.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.api.ResponseErrorConsumer;

public class FollowerLoadCallback extends ResponseErrorConsumer {
    private final FollowerPresenter presenter;

    public FollowerLoadCallback(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, message);
    }
}
