/*
 * Dialog button handler, holding a recharge dialog, that dismisses the dialog whose button was
 * pressed.
 */
package app.ui.listener.dialog;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeDialog;

public class RechargeDialogCancelListener implements DialogInterface.OnClickListener {
    public final TelnorixRechargeDialog dialog;

    public RechargeDialogCancelListener(TelnorixRechargeDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored recharge dialog and the button index are not used.
        dialogInterface.dismiss();
    }
    
}
