package app.ui.helper2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens an app's page in the store (the Play Store app, else the web store) and tells whether
 * a package is installed.
 */
public final class AppStoreOpener {

    private static final String MARKET_URI = "market://details?id=";
    private static final String WEB_STORE_URI = "https://play.google.com/store/apps/details?id=";

    private AppStoreOpener() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Starts a view of the uri; false when nothing on the device handles it. */
    public static boolean openMarketUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The package's store page: the store app first, the web store when there is none. */
    public static boolean openAppPage(Context context, String packageName) {
        return openMarketUri(context, Uri.parse(MARKET_URI + packageName))
                || openMarketUri(context, Uri.parse(WEB_STORE_URI + packageName));
    }

    public static void openAppStore(Context context, String packageName) {
        openAppPage(context, packageName);
    }

    /** Opens the store page; does nothing without an activity (the app is in the background). */
    public static void open(Activity activity, String packageName) {
        if (activity != null) {
            openAppPage(activity, packageName);
        }
    }
}
