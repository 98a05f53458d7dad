/*
 * Reacts to a permission request made from InfoEditSourceListener. On grant, it asks the edit
 * screen to take a picture. On denial, it shows PermissionHelper's confirm dialog with a message
 * formatted with the app name.
 */
package app.profile.infoedit;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import java.util.List;

import app.ui.helper2.PermissionHelper;
import tv.danmaku.ijk.media.exo.R;
import app.permission.PermissionCallback;

public class CameraPermissionListener implements PermissionCallback {
    public final InfoEditSourceListener sourceListener;

    public CameraPermissionListener(InfoEditSourceListener sourceListener) {
        this.sourceListener = sourceListener;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions) {
        // The app name string is the single format argument. Nothing else runs after a denial, so
        // the picture flow ends here.
        PermissionHelper.createConfirmDialog(sourceListener.edit).setMessage(sourceListener.edit.getString(2131755704, sourceListener.edit.getString(R.string.app_name))).show();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions) {
        TelnorixInfoEdit.triggerTakePicture(sourceListener.edit);
    }
}
