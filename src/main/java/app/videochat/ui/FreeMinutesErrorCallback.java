package app.videochat.ui;

import app.network.api.ResponseErrorConsumer;

public class FreeMinutesErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public FreeMinutesErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Without a config no comments dialog is shown; the teardown onDestroy left out still runs.
     */
    @Override
    public void onError(int code, String msg) {
        VideoChatPresenter.destroyPresenter(presenter);
    }
}
