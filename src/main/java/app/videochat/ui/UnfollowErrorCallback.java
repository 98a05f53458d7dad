package app.videochat.ui;

import app.network.api.ResponseErrorConsumer;

public class UnfollowErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public UnfollowErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The follow state on screen stays as it was; nothing else is shown.
     */
    @Override
    public void onError(int code, String msg) {

    }
}
