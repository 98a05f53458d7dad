package app.ui.util;

import android.app.Activity;

import app.permission.PermissionCallback;
import com.yanzhenjie.permission.Action;

/**
 * Reports a refused overlay permission; there is no permission list, so onDenied gets null.
 */
public final class PermissionDeniedCallback implements Action<Void> {
    private final PermissionCallback callback;
    private final Activity context;

    public PermissionDeniedCallback(Activity activity, PermissionCallback callback) {
        context = activity;
        this.callback = callback;
    }

    @Override
    public void onAction(Void data) {
        // Dropped once the activity is destroyed.
        if (!context.isDestroyed()) {
            callback.onDenied(null);
        }
    }
}
