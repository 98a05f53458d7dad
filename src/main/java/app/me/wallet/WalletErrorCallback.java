/*
 * Error handler for wallet requests such as the gift pack list: ignores the code and passes the
 * message to the presenter's view.
 */
package app.me.wallet;

import app.network.api.ResponseErrorConsumer;

public class WalletErrorCallback extends ResponseErrorConsumer {
    public final WalletPresenter presenter;

    public WalletErrorCallback(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String errorMsg) {
        this.presenter.getView().onError(errorMsg);
    }
}
