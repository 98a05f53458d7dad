/*
 * Error handler for single gift downloads whose onError does nothing, so the code and message are
 * dropped.
 */
package app.gift.present;

import app.network.api.ResponseErrorConsumer;

public class SilentErrorCallback extends ResponseErrorConsumer {
    public final GiftPresenterImpl presenter;

    public SilentErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {

    }
}
