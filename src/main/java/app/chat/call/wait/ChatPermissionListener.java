/*
 * Reacts to the permission request made before accepting a call. A grant logs an acceptance event
 * and calls CallWaitActivity.invokeAcceptNow; a denial logs a failure event and finishes the
 * activity.
 */
package app.chat.call.wait;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

/**
 * 权限申请结果回调
 */
public class ChatPermissionListener implements PermissionCallback {

    public final CallWaitActivity callWaitActivity;

    public ChatPermissionListener(CallWaitActivity callWaitActivity) {
        this.callWaitActivity = callWaitActivity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree");
        CallWaitActivity.invokeAcceptNow(callWaitActivity);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        callWaitActivity.finish();
    }
}
