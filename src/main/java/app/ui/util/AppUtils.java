package app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.ui.helper2.AppStoreOpener;

/**
 * Opening other apps, their store pages and this app's system settings.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppStoreOpener.isPackageInstalled(context, packageName);
    }

    public static void openAppStore(Context context, String packageName) {
        AppStoreOpener.openAppPage(context, packageName);
    }

    public static void openAppMarket(Context context, String packageName) {
        AppStoreOpener.openAppPage(context, packageName);
    }

    /** Launches the installed app, or opens its store page when it is not installed. */
    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            AppStoreOpener.openAppPage(context, packageName);
        }
    }

    /** The system's details page for the package, where its permissions can be changed. */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }
}
