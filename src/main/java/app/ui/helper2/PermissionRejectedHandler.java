package app.ui.helper2;

import android.app.Activity;

import app.permission.PermissionCallback;
import com.yanzhenjie.permission.Action;

/**
 * Reports a refused overlay permission, which carries no permission list, so onDenied gets null.
 */
public final class PermissionRejectedHandler implements Action<Void> {
    public final Activity activity;
    public final PermissionCallback callback;

    public PermissionRejectedHandler(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAction(Void result) {
        // Skipped once the activity is destroyed.
        if (activity.isDestroyed()) {
            return;
        }
        callback.onDenied(null);
    }
}
