/*
 * Permission Action that hands the permission list it receives to PermissionCallback.onDenied,
 * unless the Activity it was built for has been destroyed.
 */
package app.ui.helper2;

import android.app.Activity;

import java.util.List;

import com.yanzhenjie.permission.Action;
import app.permission.PermissionCallback;

public final class ActivityListCallback implements Action<List<String>> {
    public final Activity activity;
    public final PermissionCallback listener;

    public ActivityListCallback(Activity activity, PermissionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> result) {
        // A destroyed Activity drops the callback, so no denial reaches a screen that is already
        // torn down.
        if (activity.isDestroyed()) {
            return;
        }

        listener.onDenied(result);
    }
}
