package app.ui.helper2;

import android.app.Activity;

import u38b2.u3f13.u38db.u38db_2;
import app.common.permission.callback.PermissionCallback;

/**
 * Reports a grant that carries no permission list, so onGranted gets null.
 */
public final class ActivityVoidCallback implements u38db_2<Void> {
    public final Activity activity;
    public final PermissionCallback callback;

    public ActivityVoidCallback(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void 䏦(Void result) {
        // Skipped once the activity is destroyed.
        if (activity.isDestroyed()) {
            return;
        }

        callback.onGranted(null);
    }
}
