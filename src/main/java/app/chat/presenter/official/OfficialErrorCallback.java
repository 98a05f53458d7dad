/*
 * Error handler for the official-message request. It ends the view's loading state before passing
 * it the error code and message.
 */
package app.chat.presenter.official;

import app.network.api.ResponseErrorConsumer;

public class OfficialErrorCallback extends ResponseErrorConsumer {
    public final OfficialPresenter presenter;

    public OfficialErrorCallback(OfficialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().onRequestComplete();
        presenter.getView().onError(code, message);
    }

}
