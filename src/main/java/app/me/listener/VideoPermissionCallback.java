/*
 * Answers a permission request for video recording. It starts VideoRecordActivity from the
 * fragment only when the fragment still has a context, and records a different analytics event
 * when the request is denied.
 */
package app.me.listener;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.util.List;

import app.analytics.Analytics;
import app.recording.VideoRecordActivity;
import app.permission.PermissionCallback;

public class VideoPermissionCallback implements PermissionCallback {

    public final MeFragment fragment;

    public VideoPermissionCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted(List<String> permissions) {
        // Returning early also skips the analytics event, so no event is recorded when the
        // fragment is gone.
        if(fragment.getContext() == null) {
            // View 是否依然存活
            return;
        }
        Analytics.getInstance().onEvent("goto_video_record");

        // 在权限允许以后去拍视频
        fragment.startActivity(new Intent(fragment.getContext(), VideoRecordActivity.class));
    }

    @Override
    public void onDenied(List<String> permissions) {
        // On denial the only effect is the event: no dialog is shown and the fragment is not read.
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }
}
