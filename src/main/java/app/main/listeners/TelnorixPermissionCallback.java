/*
 * Permission result handler for TelnorixMain's record action. A grant logs the event and opens the
 * TelnorixVideoRecord screen; a denial logs a failure event and shows PermissionHelper's
 * permission dialog.
 */
package app.main.listeners;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;
import app.util.log.Logger;

public class TelnorixPermissionCallback implements PermissionCallback {
    public final TelnorixMain main;

    public TelnorixPermissionCallback(TelnorixMain main) {
        this.main = main;
    }

    @Override
    public void onDenied(List<String> lackPermissions) {
        Analytics.getInstance().onEvent("goto_video_record_fail_no_permission");
        // The constant is passed to PermissionHelper unchanged, and a new dialog is built and
        // shown on each denial.
        PermissionHelper.createPermissionDialog(main, 2001).show();
    }

    @Override
    public void onGranted(List<String> permissions) {
        Logger.info("check permission success");
        Analytics.getInstance().onEvent("goto_video_record");
        main.startActivity(new Intent(main, TelnorixVideoRecord.class));
    }
}
