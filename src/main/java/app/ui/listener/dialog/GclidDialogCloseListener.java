/*
 * Dialog button handler, holding a recharge Gclid dialog, that dismisses the dialog the button
 * belongs to.
 */
package app.ui.listener.dialog;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

public class GclidDialogCloseListener implements DialogInterface.OnClickListener {
    
    public final TelnorixRechargeGclidDialog dialog;

    public GclidDialogCloseListener(TelnorixRechargeGclidDialog rechargeDialog) {
        this.dialog = rechargeDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored Gclid dialog and the button index are both ignored here.
        dialogInterface.dismiss();
    }
}
