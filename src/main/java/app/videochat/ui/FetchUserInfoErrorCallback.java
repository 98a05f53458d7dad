package app.videochat.ui;

import app.network.api.ResponseErrorConsumer;

public class FetchUserInfoErrorCallback extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;

    public FetchUserInfoErrorCallback(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any error tells the view that the peer's profile could not be loaded.
     */
    @Override
    public void onError(int code, String msg) {
        presenter.getView().onFetchUserInfoFailed();
    }
}
