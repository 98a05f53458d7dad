/*
 * Follow-list error callback: tells the view the request is over, then passes it the error code
 * and message.
 */
package app.ui.userlist;

import app.network.api.ResponseErrorConsumer;

public class LoadGroupErrorCallback extends ResponseErrorConsumer {
    public final UserListPresenter presenter;

    public LoadGroupErrorCallback(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(errorCode, errorMsg);
    }
}
