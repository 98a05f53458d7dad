/*
 * When a request fails, records an analytics event carrying the code, dismisses the view's dialog
 * and hands the message to onError.
 */
package app.pay.view;

import java.util.Locale;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class PaytmOrderErrorCallback extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;

    public PaytmOrderErrorCallback(GooglePlayStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // Formatting with Locale.ENGLISH keeps digits ASCII, so code 500 yields "paytm_url_500" on
        // any device.
        Analytics.getInstance().onEvent(String.format(Locale.ENGLISH, "paytm_url_%d", code));
        presenter.getView().dismissDialog();
        presenter.getView().onError(msg);
    }
}
