/*
 * Dialog button listener that, unless the activity has already been destroyed, opens
 * AndPermission's app settings page and starts it with the request code given at construction.
 */
package app.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.yanzhenjie.permission.AndPermission;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final Activity context;
    private final int requestCode;

    public ConfirmClickListener(Activity context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Skips the launch once the activity is destroyed, since the click can arrive after
        // teardown.
        if (!context.isDestroyed()) {
            AndPermission.with(context)
                    .runtime()
                    .setting()
                    .start(requestCode);
        }
    }
}
