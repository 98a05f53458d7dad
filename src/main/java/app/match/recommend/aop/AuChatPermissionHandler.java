/*
 * Answers a permission request made for the user recommend dialog. A denial records an analytics
 * event and shows a confirmation dialog, while a grant closes the dialog with result code 101.
 */
package app.match.recommend.aop;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog;

import java.util.List;

import app.analytics.Analytics;
import app.permission.PermissionCallback;
import app.ui.helper2.PermissionHelper;
import tv.danmaku.ijk.media.exo.R;

public class AuChatPermissionHandler implements PermissionCallback {

    public final TelnorixAuRecommendDialog dialog;

    public AuChatPermissionHandler(TelnorixAuRecommendDialog recommendDialog) {
        this.dialog = recommendDialog;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> deniedList) {
        Analytics.getInstance().onEvent("au_chat_permission_failed_");
        // The message is a string resource given by literal id, formatted with the app name as its
        // only argument.
        PermissionHelper.createConfirmDialog(this.dialog).setMessage(this.dialog.getString(2131755678, new Object[]{this.dialog.getString(R.string.app_name)})).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> list) {
        TelnorixAuRecommendDialog recommendDialog = this.dialog;
        recommendDialog.setResult(101);
        this.dialog.finish();
    }
}
