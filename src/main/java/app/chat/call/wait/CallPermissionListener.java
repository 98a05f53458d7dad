/*
 * Receives the outcome of a permission request for the call wait screen. A grant hands control to
 * CallWaitActivity.invokeCall for the held activity, while a denial logs an analytics event and
 * closes that activity.
 */
package app.chat.call.wait;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

/**
 * 权限申请结果回调
 */
public class CallPermissionListener implements PermissionCallback {

    public final CallWaitActivity callWaitActivity;

    public CallPermissionListener(CallWaitActivity callWaitActivity) {
        this.callWaitActivity = callWaitActivity;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        CallWaitActivity.invokeCall(callWaitActivity);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        callWaitActivity.finish();
    }
}
