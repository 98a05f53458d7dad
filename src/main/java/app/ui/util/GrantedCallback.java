package app.ui.util;

import android.app.Activity;

import app.ui.common.base.listener.PermissionCallback;
import u38b2.u3f13.u38db.u38db_2;

public final class GrantedCallback implements u38db_2<Void> {

    private final PermissionCallback callback;
    private final Activity context;

    public GrantedCallback(Activity activity, PermissionCallback callback) {
        context = activity;
        this.callback = callback;
    }

    @Override
    public void 䏦(Void data) {
        // Dropped once the activity is destroyed.
        if (!context.isDestroyed()) {
            // Passes null instead of a list, so listeners must handle a null result.
            callback.onPermissionsResult(null);
        }
    }
}
