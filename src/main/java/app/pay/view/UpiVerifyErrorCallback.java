/*
 * Handles a failed UPI order check: it logs an analytics event, closes the dialog and passes the
 * server message to the view's error display. The code is not read.
 */
package app.pay.view;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class UpiVerifyErrorCallback extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;

    public UpiVerifyErrorCallback(GooglePlayStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Analytics.getInstance().onEvent("upi_verify_failed");
        presenter.getView().dismissDialog();
        presenter.getView().onError(message);
    }
}
