package app.me.wallet;

import app.network.api.ResponseErrorConsumer;

/**
 * Turns a failed recharge request into feedback on screen: the presenter's view hides its loading
 * indicator, then shows the message. The error type is ignored.
 */
public class RechargeRequestCallback extends ResponseErrorConsumer {
    public final WalletPresenter walletPresenter;

    public RechargeRequestCallback(WalletPresenter walletPresenter) {
        this.walletPresenter = walletPresenter;
    }


    @Override
    public void onError(int type, String message) {
        walletPresenter.getView().hideLoading();
        walletPresenter.getView().onError(message);
    }
}
