/*
 * Dialog button handler that dismisses the clicked dialog; it keeps a recharge Gclid dialog
 * reference from its constructor.
 */
package app.ui.listener.dialog;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.dialog.TelnorixRechargeGclidDialog;

public class GclidDialogDismissListener implements DialogInterface.OnClickListener {
    public final TelnorixRechargeGclidDialog dialog;

    public GclidDialogDismissListener(TelnorixRechargeGclidDialog rechargeGclidDialog) {
        this.dialog = rechargeGclidDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every button index gets the same result: only the clicked dialog closes.
        dialogInterface.dismiss();
    }

}
