/*
 * Handles a splash-screen permission result: a grant opens settings and starts the splash timer,
 * and a denial does the same for the phone group or asks again otherwise.
 */
package app.telnorix.ui.act.other;

import androidx.annotation.NonNull;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.client.core.common.permission.PermissionGroups;
import app.permission.PermissionManager;

public class PermissionRequestCallback implements PermissionCallback {
    public final SplashActivity activity;
    public final String[] permissions;

    public PermissionRequestCallback(SplashActivity splashActivity, String[] permissions) {
        this.activity = splashActivity;
        this.permissions = permissions;
    }

    @Override
    public void onGranted(@NonNull List<String> granted) {
        PermissionManager.getInstance(activity).openSettings();
        SplashActivity.startSplashTimer(activity);
    }

    @Override
    public void onDenied(@NonNull List<String> denied) {
        Analytics.getInstance().onEvent("splash_get_permission_failed");
        // Returns once the activity is finishing, after the analytics event is sent, so no
        // settings screen, timer or new request starts.
        if (activity.isFinishing()) return;
        if (activity.equalsPermissions(permissions, PermissionGroups.PHONE)) {
            PermissionManager.getInstance(activity).openSettings();
            SplashActivity.startSplashTimer(activity);
        } else if (permissions != null && permissions.length != 0) {
            SplashActivity.requestPermissions(activity, permissions);
        }
    }
    
}
