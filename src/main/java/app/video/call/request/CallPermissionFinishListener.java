/*
 * Same grant path as CallPermissionDialogListener, calling invokeCall on the waiting screen, but a
 * denial records the no-permission event and closes the screen instead of showing a dialog.
 */
package app.video.call.request;

import app.analytics.Analytics;
import app.permission.PermissionCallback;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.util.List;

public class CallPermissionFinishListener implements PermissionCallback {
    public final TelnorixCallingWait wait;

    public CallPermissionFinishListener(TelnorixCallingWait wait) {
        this.wait = wait;
    }

    @Override
    public void onGranted(List<String> permissions) {
        TelnorixCallingWait.invokeCall(wait);
    }

    @Override
    public void onDenied(List<String> permissions) {
        Analytics.getInstance().onEvent("chat_start_send_agree_failed_no_permission");

        // The screen closes without invokeCall having run.
        wait.finish();
    }
}
