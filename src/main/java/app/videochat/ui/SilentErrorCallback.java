/*
 * A response error consumer that discards every error code and message, so a failed request gives
 * no feedback.
 */
package app.videochat.ui;

import app.network.api.ResponseErrorConsumer;

public class SilentErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public SilentErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        
    }
}
