/*
 * Dialog click handler that opens the app's permission settings screen through AndPermission and
 * passes requestCode to start.
 */
package app.ui.helper2;

import android.app.Activity;
import android.content.DialogInterface;

import com.yanzhenjie.permission.AndPermission;

public final class ActivityPermissionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public ActivityPermissionListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button (which) is ignored. Any click opens settings unless the Activity is
        // already destroyed.
        if (activity.isDestroyed()) {
            return;
        }

        AndPermission.with(activity)
                .runtime()
                .setting()
                .start(requestCode);
    }
}
