package app.gift.present;

import app.client.core.network.ApiService;

public class ToastErrorCallback extends ApiService {
    public final GiftPresenterImpl presenter;

    public ToastErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Shows the message as a toast. sendGift uses this for a failed send.
        presenter.getView().showToast(error);
    }
}
