/*
 * AndPermission success action that reports to the PermissionCallback with a null list, skipping
 * the report once the activity is destroyed.
 */
package app.ui.util;

import android.app.Activity;

import app.permission.PermissionCallback;
import com.yanzhenjie.permission.Action;

public final class GrantedCallback implements Action<Void> {

    private final PermissionCallback callback;
    private final Activity context;

    public GrantedCallback(Activity activity, PermissionCallback callback) {
        context = activity;
        this.callback = callback;
    }

    @Override
    public void onAction(Void data) {
        if (!context.isDestroyed()) {
            // The list is null because this action receives no permission names.
            callback.onPermissionsResult(null);
        }
    }
}
