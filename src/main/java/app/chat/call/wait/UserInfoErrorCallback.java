/*
 * Error consumer for the user info request: it drops the error code and passes only the message to
 * the presenter's view through onError.
 */
package app.chat.call.wait;

import app.network.api.ResponseErrorConsumer;

// user info errors callback
public class UserInfoErrorCallback extends ResponseErrorConsumer {

    @SuppressWarnings("FieldCanBeLocal")
    public final CallWaitPresenter callWaitPresenter;

    public UserInfoErrorCallback(CallWaitPresenter presenter) {
        this.callWaitPresenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        callWaitPresenter.getView().onError(message);
    }
}
