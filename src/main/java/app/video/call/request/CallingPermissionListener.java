/*
 * Reacts to the permission result on the call waiting screen. A denial logs an analytics event and
 * closes the activity; a grant logs a different event and goes on to accept the call through the
 * activity.
 */
package app.video.call.request;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

public class CallingPermissionListener implements PermissionCallback {
    public final TelnorixCallingWait activity;

    public CallingPermissionListener(TelnorixCallingWait activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");
        activity.finish();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree");
        TelnorixCallingWait.invokeAcceptCall(activity);
    }
}
