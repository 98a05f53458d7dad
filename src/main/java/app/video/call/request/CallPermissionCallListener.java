/*
 * Handles the permission result before accepting a call on the waiting screen: a grant logs,
 * records an analytics event and calls invokeAcceptCall; a denial records a failure event and
 * shows a permission dialog.
 */
package app.video.call.request;

import app.analytics.Analytics;
import app.util.log.Logger;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.util.List;

public class CallPermissionCallListener implements PermissionCallback {

    public final TelnorixCallingWait wait;

    public CallPermissionCallListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onGranted(List<String> permissions) {
        Logger.info("check permission success");
        Analytics.getInstance().onEvent("chat_start_send_agree");
        TelnorixCallingWait.invokeAcceptCall(wait);
    }

    @Override
    public void onDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        // Request code 1001 here differs from the 1000 that CallPermissionDialogListener uses.
        PermissionHelper.createPermissionDialog(wait, 1001).show();
    }
}
