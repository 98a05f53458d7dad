/*
 * Reacts to the result of a permission request. It reads the fragment through the
 * SingleClickPermissionListener it was built with.
 */
package app.me.listener;

import android.content.Intent;

import java.util.List;

import app.analytics.Analytics;
import app.util.log.Logger;
import app.recording.VideoRecordActivity;
import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;

public class CheckPermissionCallback implements PermissionCallback {

    public final SingleClickPermissionListener listener;

    public CheckPermissionCallback(SingleClickPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted(List<String> permissions) {
        // The log line is written before the context check, so it appears even when nothing else
        // happens.
        Logger.info("check permission success");
        // 在权限允许以后去拍视频
        if (listener.fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record");
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), VideoRecordActivity.class));
        }
    }

    @Override
    public void onDenied(List<String> permissions) {
        // A denial with no context is ignored entirely, without an event or a dialog.
        if (listener.fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
            // The dialog is built on the fragment's activity with request code 2001 and shown at
            // once.
            PermissionHelper.createRequestDialog(listener.fragment.getActivity(), 2001).show();
        }
    }
}
