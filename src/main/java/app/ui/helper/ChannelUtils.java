/*
 * Picks the browser package for Custom Tabs by scanning the apps that open a web URL and keeping
 * only those that answer the Custom Tabs service action. The default handler wins at once; failing
 * that, Chrome if it qualified, else the first app that qualified, else null. The other two public
 * methods return the same result.
 */
package app.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/**
 * Finds the browser package a Custom Tab is bound to: the default browser if it serves Custom
 * Tabs, else Chrome if present, else the first browser that does; null when there is none.
 */
public final class ChannelUtils {

    private static final String ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService";
    private static final String CHROME_PACKAGE = "com.android.chrome";

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultInfo != null && defaultInfo.activityInfo != null
                ? defaultInfo.activityInfo.packageName : null;
        // MATCH_ALL asks for every matching activity without the platform filtering the list.
        int queryFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0;
        List<ResolveInfo> browsers = pm.queryIntentActivities(viewIntent, queryFlags);
        String first = null;
        boolean chrome = false;
        for (ResolveInfo info : browsers) {
            String pkg = info.activityInfo.packageName;
            Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg);
            // A browser with no service for that action cannot host a Custom Tab, so it is
            // skipped.
            if (pm.resolveService(service, 0) == null) {
                continue;
            }
            if (pkg.equals(defaultPackage)) {
                return pkg;
            }
            if (first == null) {
                first = pkg;
            }
            // When neither is the default and the qualifying browsers are A then Chrome, first is
            // A but Chrome is returned.
            chrome |= CHROME_PACKAGE.equals(pkg);
        }
        return chrome ? CHROME_PACKAGE : first;
    }

    public static String getBrowserPackage(Context context) {
        return getChannel(context);
    }

    public static String getChannelPackage(Context context) {
        return getChannel(context);
    }
}
