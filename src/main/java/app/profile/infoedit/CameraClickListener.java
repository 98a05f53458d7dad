package app.profile.infoedit;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import app.analytics.Analytics;

/**
 * A tap on the avatar of the profile edit screen: the photo then chosen becomes the main avatar.
 */
public class CameraClickListener implements View.OnClickListener {
    public final TelnorixInfoEdit edit;

    public CameraClickListener(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().onEvent("infoedit_camera_click_" + TelnorixInfoEdit.getEditType(edit));
        TelnorixInfoEdit.setHeadFlag(edit, true);
        TelnorixInfoEdit.triggerPhotoChooser(edit);
    }
}
