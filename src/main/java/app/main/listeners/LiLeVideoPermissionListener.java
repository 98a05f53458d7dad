/*
 * Permission callback for the video recorder. onGranted logs, sends an analytics event and starts
 * VideoRecordActivity from LiLeMain. onDenied sends a failure event and shows a PermissionHelper
 * request dialog.
 */
package app.main.listeners;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.recording.VideoRecordActivity;
import app.ui.util.PermissionHelper;
import app.util.log.Logger;

/**
 * 视频录制权限请求回调。
 * 权限通过后启动 VideoRecordActivity，失败则弹出权限引导对话框。
 */
public class LiLeVideoPermissionListener implements PermissionCallback {

    public final LiLeMain main;

    public LiLeVideoPermissionListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
        // The value 2001 is passed through unchanged, and the dialog is shown at once on the
        // LiLeMain activity.
        PermissionHelper.createRequestDialog(main, 2001).show();
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        Logger.debug("check permission success");
        Analytics.getInstance().onEvent("goto_video_record");
        // Neither permission list is examined; which callback runs alone decides the outcome.
        Intent intent = new Intent(main, VideoRecordActivity.class);
        main.startActivity(intent);
    }
}
