/*
 * Receives the outcome of the splash screen's permission request. Granting marks permissions as
 * handled and calls startDelayed. Denial logs an analytics event and, unless the splash is
 * finishing, does one of three things: it continues the same way when the request was the PHONE
 * set, stops on a null or empty array, or asks again for the same permissions.
 */
package app.telnorix.ui.act.other;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionManager;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionList;

public class SplashPermissionCallback implements PermissionCallback {

    public final TelnorixSplash splash;

    public final String[] permissions;

    public SplashPermissionCallback(TelnorixSplash telnorixSplash, String[] permissions) {
        this.splash = telnorixSplash;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> deniedList) {
        Analytics.getInstance().onEvent("splash_get_permission_failed");
        if (splash.isFinishing()) {
            return;
        }
        if (splash.isSamePermissions(permissions, PermissionList.PHONE)) {
            PermissionManager.getInstance(splash).markPermissionsHandled();
            TelnorixSplash.startDelayed(splash);
            return;
        } else if (permissions == null || permissions.length == 0) {
            return;
        }
        TelnorixSplash.requestPermissionsFor(splash, permissions);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> grantedList) {
        PermissionManager.getInstance(splash).markPermissionsHandled();
        TelnorixSplash.startDelayed(splash);
    }
}
