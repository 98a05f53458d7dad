package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import app.network.listener.EventReporter;
import app.util.log.Logger;

/**
 * The app's event reporter. Every event is written to the log (tag "Analytics"); when the
 * Facebook SDK is initialized it is also handed to Facebook's AppEventsLogger, which App
 * activates at start.
 */
public final class Analytics implements EventReporter {

    private static final String TAG = "Analytics";
    private static volatile Analytics sInstance;

    private Analytics() {
    }

    public static Analytics getInstance() {
        if (sInstance == null) {
            synchronized (Analytics.class) {
                if (sInstance == null) {
                    sInstance = new Analytics();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onEvent(String event) {
        report(event, null);
    }

    /** Reports the event with string parameters. */
    public void onEvent(String event, Map<String, String> params) {
        report(event, params);
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        report(event, params);
    }

    public void trackEvent(String event, Map<String, String> params) {
        report(event, params);
    }

    public void onEventWithParams(String event, Map<String, String> params) {
        report(event, params);
    }

    /** Reports the event named by String.format(format, args). */
    public void onEventFormatted(String format, Object... args) {
        report(String.format(Locale.ENGLISH, format, args), null);
    }

    public void onEventFormat(String format, Object... args) {
        onEventFormatted(format, args);
    }

    public void logFormatted(String format, Object... args) {
        onEventFormatted(format, args);
    }

    /** A completed purchase: logged, and reported to Facebook as a purchase of price in currency. */
    public static void trackPurchase(Context context, boolean isSubscription, String currency, String price) {
        Logger.i(TAG, "purchase subscription=" + isSubscription + " " + price + " " + currency);
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        try {
            AppEventsLogger.newLogger(context).logPurchase(new BigDecimal(price), Currency.getInstance(currency));
        } catch (IllegalArgumentException e) {
            // A price or currency code that does not parse is only logged.
            Logger.w(TAG, "purchase not reported: " + e);
        }
    }

    /** The result of a payment (recharge screens). */
    public static void reportPayment(Context context, boolean isFail, String orderId, String errMsg) {
        Logger.i(TAG, "payment fail=" + isFail + " order=" + orderId + " msg=" + errMsg);
    }

    /** The result of a Google Play payment. */
    public static void logPaymentStatus(Context context, boolean isSuccess, String msg, String orderSn) {
        Logger.i(TAG, "payment success=" + isSuccess + " msg=" + msg + " order=" + orderSn);
    }

    /** The result of a subscription purchase. */
    public static void reportSubscription(Context context, boolean success, String token, String payLoad) {
        Logger.i(TAG, "subscription success=" + success + " token=" + token + " payload=" + payLoad);
    }

    /** The result of a web (custom tab) purchase. */
    public static void recordPurchase(Context context, boolean pending, String orderId, String sign) {
        Logger.i(TAG, "purchase pending=" + pending + " order=" + orderId + " sign=" + sign);
    }

    /** Logs the event and passes it, with its parameters, to AppEventsLogger when Facebook is set up. */
    private void report(String event, Map<String, String> params) {
        Logger.d(TAG, params == null ? event : event + " " + params);
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(event, bundle);
    }
}
