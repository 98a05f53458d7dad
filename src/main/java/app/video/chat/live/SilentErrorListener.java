/*
 * Network error handler for the video chat presenter that swallows every error.
 */
package app.video.chat.live;

import app.network.api.ResponseErrorConsumer;

public class SilentErrorListener extends ResponseErrorConsumer {

    public final VideoChatPresenter presenter;

    public SilentErrorListener(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Leaving this empty means a failed request shows nothing to the user and only the request's
     * own success path matters.
     */
    @Override
    public void onError(int statusCode, String errorMsg) {

    }
}
