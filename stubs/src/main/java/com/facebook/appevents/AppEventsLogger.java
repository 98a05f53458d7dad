// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): app events. Events go nowhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /** Marks the app as started; this also initializes the SDK, as its init provider does. */
    public static void activateApp(Application application) {
        FacebookSdk.sdkInitialize(application);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }
}
