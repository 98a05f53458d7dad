package app.ui.util;

import android.content.Context;

import app.ui.helper.ChannelUtils;

/**
 * The browser package a payment page's Custom Tab is bound to ({@link ChannelUtils}); null when
 * no browser serves Custom Tabs.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getCustomTabsPackage(Context context) {
        return ChannelUtils.getChannel(context);
    }

    public static String getPaymentPackage(Context context) {
        return ChannelUtils.getChannel(context);
    }
}
