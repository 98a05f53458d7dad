/*
 * Shows a failed response's message through the presenter's view as an error; the error code is
 * not used.
 */
package app.ui.explore.userlist;

import app.network.api.ResponseErrorConsumer;

public class ErrorToastCallback extends ResponseErrorConsumer {

    public final VideoChatPresenter presenter;

    public ErrorToastCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String content) {
        presenter.getView().showError(content);
    }
}
