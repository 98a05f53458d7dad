/*
 * Permission Action that hands the permission list it receives to PermissionCallback.onGranted,
 * unless the Activity it was built for has been destroyed.
 */
package app.ui.helper2;

import android.app.Activity;

import java.util.List;

import com.yanzhenjie.permission.Action;
import app.permission.PermissionCallback;

public final class ActivityListListener implements Action<List<String>> {
    public final Activity activity;
    public final PermissionCallback listener;

    public ActivityListListener(Activity activity, PermissionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> result) {
        // A destroyed Activity drops the callback, so no grant reaches a screen that is already
        // torn down.
        if (activity.isDestroyed()) {
            return;
        }

        listener.onGranted(result);
    }
}
