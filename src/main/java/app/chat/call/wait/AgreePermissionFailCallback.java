/*
 * Permission result handler for the call-waiting screen. When the permissions are granted, it
 * starts the call through CallWaitActivity.invokeCall. When they are denied, it records an
 * analytics event and shows the permission request dialog with request code 1000.
 */
package app.chat.call.wait;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;

public class AgreePermissionFailCallback implements PermissionCallback {
    public final CallWaitActivity activity;

    public AgreePermissionFailCallback(CallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        CallWaitActivity.invokeCall(activity);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");

        PermissionHelper.createRequestDialog(activity, 1000).show();
    }

}
