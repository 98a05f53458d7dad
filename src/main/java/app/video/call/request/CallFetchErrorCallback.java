/*
 * Error handler for the presenter's user-info request: it passes the server message to the view's
 * onError and drops the error code.
 */
package app.video.call.request;

import app.network.api.ResponseErrorConsumer;

public class CallFetchErrorCallback extends ResponseErrorConsumer {
    public final VideoCallPresenter presenter;

    public CallFetchErrorCallback(VideoCallPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.getView().onError(msg);
    }
}
