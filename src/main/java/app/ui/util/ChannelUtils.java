package app.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of this build: the manifest's application meta-data "CHANNEL",
 * "googleplay" when it is absent.
 */
public final class ChannelUtils {

    private static final String DEFAULT_CHANNEL = "googleplay";

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString("CHANNEL");
                if (channel != null) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always found; the default covers the impossible case.
        }
        return DEFAULT_CHANNEL;
    }
}
