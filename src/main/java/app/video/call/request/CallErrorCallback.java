/*
 * Routes a failed request's error code and message to the presenter's view, tagged with a
 * caller-chosen type; code 21 also triggers an account reconnect.
 */
package app.video.call.request;

import app.account.AccountManager2;
import app.network.api.ResponseErrorConsumer;

public class CallErrorCallback extends ResponseErrorConsumer {
    public final VideoCallPresenter presenter;
    /**
     * Passed unchanged to showError as its action argument.
     */
    public final int type;

    public CallErrorCallback(VideoCallPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        presenter.getView().showError(code, message, type);
        if (code == 21) {
            AccountManager2.getInstance().reconnect();
        }
    }
}
