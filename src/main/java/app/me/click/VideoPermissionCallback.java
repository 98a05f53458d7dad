/*
 * Reacts to the result of the video recording permission request, reaching the fragment through
 * the VideoRecordClickListener it was built with. A grant logs an analytics event and starts the
 * video record screen. A denial logs a failure event and shows a permission dialog.
 */
package app.me.click;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import java.util.List;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;

public class VideoPermissionCallback implements PermissionCallback {
    public final VideoRecordClickListener listener;
    public VideoPermissionCallback(VideoRecordClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPermissionGranted(List<String> list) {
        Logger.log("check permission success");

        // Both branches do nothing if the fragment was detached while the request was pending.
        if (listener.fragment.getContext() != null) {
            Analytics instance = Analytics.getInstance();
            instance.onEvent("goto_video_record");
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), TelnorixVideoRecord.class));
        }
    }
    @Override
    public void onPermissionDenied(List<String> list) {
        if (listener.fragment.getContext() != null) {
            Analytics instance = Analytics.getInstance();
            instance.onEvent("goto_video_record_fail_no_permission");
            PermissionHelper.createPermissionDialog(listener.fragment.getActivity(), 2001).show();
        }
    }
}
