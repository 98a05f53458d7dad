/*
 * Handles messages posted to this Handler and uses them to close the avatar upload screen. Code
 * 0x111 shows a toast, calls setUploadStatus with -1 and returns msg.obj as the "photo_url" extra.
 * Code 0x222 shows a different toast and sets a result with no data.
 */
package app.telnorix.ui.act.other;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obrirel.telnorix.ui.act.other.TelnorixAvatarUpload;

import app.ui.helper2.Toaster;

public class AvatarUploadHandler extends Handler {

    public final TelnorixAvatarUpload activity;

    public AvatarUploadHandler(TelnorixAvatarUpload activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0x111) {
            Toaster.showToastRes(2131755816);
            TelnorixAvatarUpload.setUploadStatus(activity, -1);
            Intent intent = new Intent();
            intent.putExtra("photo_url", (String) msg.obj);
            activity.setResult(TelnorixAvatarUpload.getResultCode(activity), intent);
        } else if (msg.what == 0x222) {
            Toaster.showToastRes(2131755362);
            activity.setResult(TelnorixAvatarUpload.getResultCode(activity));
        }
        // Every message finishes the activity, including codes other than 0x111 and 0x222.
        activity.finish();
    }
}
