package app.ui.util;

import android.app.Activity;

import java.util.List;

import app.ui.common.base.listener.PermissionCallback;
import u38b2.u3f13.u38db.u38db_2;

public final class PermissionGrantCallback implements u38db_2<List<String>> {

    private final PermissionCallback listener;
    private final Activity context;

    public PermissionGrantCallback(Activity context, PermissionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void 䏦(List<String> permissions) {
        // Once the activity is destroyed, the result is dropped so that the listener never works
        // on a dead screen.
        if (!context.isDestroyed()) {
            listener.onPermissionsResult(permissions);
        }
    }
}
