/*
 * On a request error, logs an analytics event named after the code, closes the view's dialog, then
 * shows the message through onError.
 */
package app.pay.view;

import java.util.Locale;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;

public class PaypalOrderErrorCallback extends ResponseErrorConsumer {
    public final GooglePlayStorePresenter presenter;

    public PaypalOrderErrorCallback(GooglePlayStorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so code 404 gives
        // "paypal_url_404".
        Analytics.getInstance().onEvent(String.format(Locale.ENGLISH, "paypal_url_%d", code));
        presenter.getView().dismissDialog();
        presenter.getView().onError(msg);
    }
}
