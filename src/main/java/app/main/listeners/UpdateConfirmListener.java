/*
 * Dialog button handler that, when the update dialog is confirmed, hands its UpdateInfo.UpdateBean
 * to TelnorixMain.showUpdateStatic; the clicked button index is ignored, and the dialog is not
 * dismissed here.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.model.UpdateInfo;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

public class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final TelnorixMain main;
    public final UpdateInfo.UpdateBean updateBean;

    public UpdateConfirmListener(TelnorixMain main, UpdateInfo.UpdateBean updateBean) {
        this.main = main;
        this.updateBean = updateBean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        TelnorixMain.showUpdateStatic(main, updateBean);
    }
}
