/*
 * AndPermission success action that forwards the granted permission names to the
 * PermissionCallback, as long as the activity has not been destroyed.
 */
package app.ui.util;

import android.app.Activity;

import java.util.List;

import app.permission.PermissionCallback;
import com.yanzhenjie.permission.Action;

public final class PermissionGrantCallback implements Action<List<String>> {

    private final PermissionCallback listener;
    private final Activity context;

    public PermissionGrantCallback(Activity context, PermissionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> permissions) {
        // Checked when the result is delivered, since it can arrive after the activity is gone.
        if (!context.isDestroyed()) {
            listener.onPermissionsResult(permissions);
        }
    }
}
