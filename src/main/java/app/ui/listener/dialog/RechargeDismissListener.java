/*
 * Closes the dialog that TelnorixRechargeDialog.getInitFailDialog returns for the held recharge
 * screen when clicked, not the DialogInterface passed in.
 */
package app.ui.listener.dialog;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

public class RechargeDismissListener implements DialogInterface.OnClickListener {

    public final TelnorixRechargeDialog dialog;

    public RechargeDismissListener(TelnorixRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TelnorixRechargeDialog.getInitFailDialog(this.dialog).dismiss();
    }
}
