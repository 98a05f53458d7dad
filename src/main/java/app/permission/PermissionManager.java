package app.permission;

import android.content.Context;

import app.ui.helper2.PrefsUtil;

/**
 * Keeps whether the start-up permission request has been answered (pref "permissions_handled").
 */
public final class PermissionManager {

    private static final String KEY_HANDLED = "permissions_handled";
    private static PermissionManager sInstance;

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    /** Records that the user has answered the start-up request, granted or not. */
    public void markPermissionsHandled() {
        PrefsUtil.putBoolean(KEY_HANDLED, true);
    }

    /**
     * The LiLe splash's name for {@link #markPermissionsHandled()}: it calls it on a grant as on
     * the phone refusal and then goes on starting, so it does not leave for the system settings.
     */
    public void openSettings() {
        markPermissionsHandled();
    }
}
