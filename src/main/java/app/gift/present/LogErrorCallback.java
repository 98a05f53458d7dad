/*
 * Error handler for the batch gift download that only writes the message to the warning log and
 * leaves the screen unchanged.
 */
package app.gift.present;

import app.network.api.ResponseErrorConsumer;
import app.util.log.Logger;

public class LogErrorCallback extends ResponseErrorConsumer {
    public final GiftPresenterImpl presenter;

    public LogErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {
        Logger.warn(error);
    }
}
