/*
 * Permission result handler used before accepting on the call-waiting screen. On grant it logs,
 * records the agree event and accepts at once through CallWaitActivity.invokeAcceptNow. On denial
 * it records the same failure event as AgreePermissionFailCallback, but opens the request dialog
 * with code 1001 instead of 1000.
 */
package app.chat.call.wait;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;
import app.util.log.Logger;

public class AgreePermissionGrantCallback implements PermissionCallback {
    public final CallWaitActivity activity;

    public AgreePermissionGrantCallback(CallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        Logger.info("check permission success");
        Analytics.getInstance().onEvent("chat_start_send_agree");
        CallWaitActivity.invokeAcceptNow(activity);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        PermissionHelper.createRequestDialog(activity, 1001).show();
    }

}
