/*
 * Error handler for sending gifts that shows the error message as a toast through the presenter's
 * view.
 */
package app.gift.present;

import app.network.api.ResponseErrorConsumer;

public class ToastErrorCallback extends ResponseErrorConsumer {
    public final GiftPresenterImpl presenter;

    public ToastErrorCallback(GiftPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String error) {
        presenter.getView().showToast(error);
    }
}
