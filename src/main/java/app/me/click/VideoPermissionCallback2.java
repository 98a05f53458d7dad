/*
 * Handles the result of a video-recording permission request: on grant it logs an analytics event
 * and opens the record screen, on denial it only logs a failure event.
 */
package app.me.click;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

public class VideoPermissionCallback2 implements PermissionCallback {

    public final MeFragment fragment;

    public VideoPermissionCallback2(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Context is null when the fragment is not attached; then a grant does nothing, with no
        // event and no activity start.
        if (fragment.getContext() != null) {
            Analytics.getInstance().onEvent("goto_video_record");
            fragment.startActivity(new Intent(fragment.getContext(), TelnorixVideoRecord.class));
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }
}
