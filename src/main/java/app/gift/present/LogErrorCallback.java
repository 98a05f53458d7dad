package app.gift.present;

import app.client.core.network.ApiService;
import app.log.core.Logger;

public class LogErrorCallback extends ApiService {
    public final GiftPresenterImpl presenter;

    public LogErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Only logs a warning. handleGiftList uses this for its download stream.
        Logger.warn(error);
    }
}
