package app.gift.present;

import app.client.core.network.ApiService;

public class SilentErrorCallback extends ApiService {
    public final GiftPresenterImpl presenter;

    public SilentErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Errors are swallowed, so the view gets no update on failure.
     */
    @Override
    public void onError(int errorCode, String error) {

    }
}
