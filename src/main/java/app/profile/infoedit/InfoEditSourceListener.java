package app.profile.infoedit;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import app.ui.helper2.PermissionHelper;
import app.ui.helper2.PermissionList;
import app.ui.widget.DialogHelper;

/**
 * The photo source picked on the profile edit screen: 0 takes a photo with the camera, 1 picks one
 * from the gallery. Each first asks for the permission it needs.
 */
public class InfoEditSourceListener implements DialogHelper.OptionListener {
    public final TelnorixInfoEdit edit;

    public InfoEditSourceListener(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onOptionSelected(int position) {
        if (position == 0) {
            PermissionHelper.requestPermissions(edit, new CameraPermissionListener(this), new String[][]{PermissionList.CAMERA});
        } else {
            PermissionHelper.requestPermissions(edit, new GalleryPermissionListener(this), new String[][]{PermissionList.STORAGE});
        }
    }
}
