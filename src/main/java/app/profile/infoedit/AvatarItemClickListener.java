/*
 * Handles taps on the header image list of the info-edit screen. A tapped add item logs an
 * analytics event and opens the photo chooser. A tapped existing image logs a different event and
 * may show a two-option dialog for that position. The edit screen is reached only through static
 * accessors on TelnorixInfoEdit. The chosen option goes to AvatarOptionListener, which gets this
 * listener and the position.
 */
package app.profile.infoedit;

import android.view.View;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;
import com.obrirel.telnorix.ui.act.mvp.me.other.info.TelnorixInfoEdit;

import app.list.adapter.BannerClickHost;
import app.ui.widget.DialogHelper;
import app.analytics.Analytics;

public class AvatarItemClickListener implements BannerClickHost.BannerClickListener {
    public final TelnorixInfoEdit edit;

    public AvatarItemClickListener(TelnorixInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (((InfoEditHeaderBean) TelnorixInfoEdit.getHeadAdapter(edit).getItem(position)).isAdd) {
            Analytics.getInstance().onEvent("infoedit_add_click_" + TelnorixInfoEdit.getEditType(edit));
            // The head flag is true only when the edit type equals 1 and false for any other type,
            // and it is set before the chooser opens.
            TelnorixInfoEdit.setHeadFlag(edit, TelnorixInfoEdit.getEditType(edit) == 1);
            TelnorixInfoEdit.triggerPhotoChooser(edit);
        } else {
            Analytics.getInstance().onEvent("infoedit_avatar_list_click_" + TelnorixInfoEdit.getEditType(edit));
            // The dialog is skipped when the tapped item is the head and the list holds exactly
            // two items; with three or more items, the dialog shows for the head too.
            boolean isAntiCancel = ((InfoEditHeaderBean) TelnorixInfoEdit.getHeadAdapter(edit).getItems().get(position)).isHead && TelnorixInfoEdit.getHeadAdapter(edit).getItems().size() == 2;

            if (isAntiCancel)
                return;

            DialogHelper.showOptionList(edit, new String[]{edit.getResources().getString(2131755470), edit.getResources().getString(2131755602)}, new AvatarOptionListener(this, position));
        }
    }

}
