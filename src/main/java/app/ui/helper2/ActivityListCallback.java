package app.ui.helper2;

import android.app.Activity;

import java.util.List;

import u38b2.u3f13.u38db.u38db_2;
import app.common.permission.callback.PermissionCallback;

/**
 * Forwards a denied-permission result unless the activity is already gone.
 */
public final class ActivityListCallback implements u38db_2<List<String>> {
    public final Activity activity;
    public final PermissionCallback listener;

    public ActivityListCallback(Activity activity, PermissionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void 䏦(List<String> result) {
        // No callback after destroy, so the listener never touches a dead activity.
        if (activity.isDestroyed()) {
            return;
        }

        listener.onDenied(result);
    }
}
