/*
 * Dialog button handler that dismisses the dialog the click came from, whatever button was
 * pressed.
 */
package app.pay.view;

import android.content.DialogInterface;

public class SheetCloseClickListener implements DialogInterface.OnClickListener {
    public final RechargeActivity activity;

    public SheetCloseClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
