/*
 * Answers a permission request for the match user recommend dialog. A denial records the same
 * analytics event as the other permission handler and opens a settings dialog, while a grant
 * closes the dialog with result code 101.
 */
package app.match.recommend.aop;

import androidx.annotation.NonNull;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;

public class MatchUserPermissionHandler implements PermissionCallback {

    public final MatchUserRecommendDialog dialog;

    public MatchUserPermissionHandler(MatchUserRecommendDialog recommendDialog) {
        this.dialog = recommendDialog;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> deniedList) {
        Analytics.getInstance().onEvent("au_chat_permission_failed_");
        // Both strings come from literal resource ids, and the second is the format argument of
        // the first.
        PermissionHelper.createSettingsDialog(this.dialog).setMessage(this.dialog.getString(2131755625, new Object[]{this.dialog.getString(2131755036)})).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> list) {
        MatchUserRecommendDialog recommendDialog = this.dialog;
        recommendDialog.setResult(101);
        this.dialog.finish();
    }
}
