/*
 * Passes the message of a failed gift-list request to the wallet view's onError; the code is
 * ignored.
 */
package app.wallet.presenter;

import app.network.api.ResponseErrorConsumer;

public class GiftErrorCallback extends ResponseErrorConsumer {

    public final WalletPresenterImpl presenter;

    public GiftErrorCallback(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onError(msg);
    }
}
