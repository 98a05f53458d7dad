/*
 * Permission callback for the waiting screen that calls invokeCall once granted; on denial it
 * records the same no-permission event as the accept path and shows a permission dialog with
 * request code 1000.
 */
package app.video.call.request;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.util.List;

public class CallPermissionDialogListener implements PermissionCallback {
    public final TelnorixCallingWait wait;

    public CallPermissionDialogListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onGranted(List<String> permissions) {
        TelnorixCallingWait.invokeCall(wait);
    }

    @Override
    public void onDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");

        // Denial leaves the waiting screen open behind the dialog.
        PermissionHelper.createPermissionDialog(wait, 1000).show();
    }
}
