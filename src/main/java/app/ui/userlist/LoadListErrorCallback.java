/*
 * Fan-list error callback: ends the request on the view, then reports the error code and message
 * to it.
 */
package app.ui.userlist;

import app.network.api.ResponseErrorConsumer;

public class LoadListErrorCallback extends ResponseErrorConsumer {
    public final UserListPresenter presenter;

    public LoadListErrorCallback(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errorCode, errorMsg);
    }
}
