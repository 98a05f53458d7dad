package app.wallet.presenter;

import app.network.api.ResponseErrorConsumer;

/**
 * Handles a failed personal-info request by hiding the loading indicator and then showing the
 * message. The numeric code is not passed on.
 */
public class PersonalInfoErrorCallback extends ResponseErrorConsumer {

    public final WalletPresenterImpl presenter;

    public PersonalInfoErrorCallback(WalletPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(msg);
    }
}
