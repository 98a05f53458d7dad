/*
 * Permission callback for video recording. Granting sends goto_video_record and opens
 * TelnorixVideoRecord from TelnorixMain. Denial sends only a failure event and shows no dialog.
 */
package app.main.listeners;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

/**
 * 视频录制权限请求回调。
 * 权限通过后启动 TelnorixVideoRecord，失败则只上报埋点。
 */
public class TelnorixVideoPermissionListener implements PermissionCallback {

    public final TelnorixMain main;

    public TelnorixVideoPermissionListener(TelnorixMain main) {
        this.main = main;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        // Denial ends here and the denied list is not examined, so the user sees no response from
        // this callback.
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }

    @Override
    public void onGranted(List<String> grantedPermissions) {
        Analytics.getInstance().onEvent("goto_video_record");
        // TelnorixVideoRecord is opened only from onGranted. The granted list is not inspected.
        Intent intent = new Intent(main, TelnorixVideoRecord.class);
        main.startActivity(intent);
    }
}
