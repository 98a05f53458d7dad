/*
 * Dialog button handler that closes the pay-init failure dialog owned by a recharge Gclid dialog.
 */
package app.ui.listener.dialog;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

public class GclidDialogCancelListener implements
        DialogInterface.OnClickListener {

    public final TelnorixRechargeGclidDialog dialog;

    public GclidDialogCancelListener(TelnorixRechargeGclidDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Closes the dialog from getPayInitFailureDialog, not the dialogInterface argument; the
        // button index is ignored.
        TelnorixRechargeGclidDialog.getPayInitFailureDialog(dialog).dismiss();

    }
    
}
