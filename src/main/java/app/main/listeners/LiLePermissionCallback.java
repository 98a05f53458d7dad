/*
 * Result handler for the permission request that guards video recording. A grant logs an event and
 * opens VideoRecordActivity from LiLeMain; a denial only logs a failure event.
 */
package app.main.listeners;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.recording.VideoRecordActivity;

public class LiLePermissionCallback implements PermissionCallback {
    public final LiLeMain main;

    public LiLePermissionCallback(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onDenied(List<String> lackPermissions) {
        // No dialog or retry follows a denial in this handler.
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
    }

    @Override
    public void onGranted(List<String> permissions) {
        Analytics.getInstance().onEvent("goto_video_record");
        main.startActivity(new Intent(main, VideoRecordActivity.class));
    }
}
