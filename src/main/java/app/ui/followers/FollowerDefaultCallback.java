/*
 * Error handler for follower requests that stops the refresh spinner, then passes every error code
 * and message unchanged to the presenter's view.
 */
package app.ui.followers;

import com.obrirel.telnorix.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;

import app.network.api.ResponseErrorConsumer;

public class FollowerDefaultCallback extends ResponseErrorConsumer {
    private final FollowerPresenter presenter;

    public FollowerDefaultCallback(FollowerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, message);
    }
}
