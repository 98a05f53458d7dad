package app.ui.helper2;

import android.app.Activity;

import java.util.List;

import u38b2.u3f13.u38db.u38db_2;
import app.common.permission.callback.PermissionCallback;

/**
 * Forwards granted permissions unless the activity has been destroyed.
 */
public final class ActivityListListener implements u38db_2<List<String>> {
    public final Activity activity;
    public final PermissionCallback listener;

    public ActivityListListener(Activity activity, PermissionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void 䏦(List<String> result) {
        // Skipped after destroy, so onGranted is never called for a dead activity.
        if (activity.isDestroyed()) {
            return;
        }

        listener.onGranted(result);
    }
}
