/*
 * When a user-list request fails, ends the view's loading state and then hands the error code and
 * message to the view's onError.
 */
package app.ui.explore.userlist;

import app.network.api.ResponseErrorConsumer;

public class UserListErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public UserListErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String content) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, content);
    }
}
