/*
 * Action with no payload that reports a grant to PermissionCallback.onGranted, skipped once the
 * Activity is destroyed.
 */
package app.ui.helper2;

import android.app.Activity;

import com.yanzhenjie.permission.Action;
import app.permission.PermissionCallback;

public final class ActivityVoidCallback implements Action<Void> {
    public final Activity activity;
    public final PermissionCallback callback;

    public ActivityVoidCallback(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAction(Void result) {
        if (activity.isDestroyed()) {
            return;
        }

        // onGranted receives null instead of a list, so implementations must accept a null
        // argument.
        callback.onGranted(null);
    }
}
