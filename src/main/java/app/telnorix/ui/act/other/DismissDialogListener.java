/*
 * Dialog button handler that dismisses the activity's pay-init failure dialog whichever button is
 * pressed, and leaves the activity open.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final RechargePayActivity activity;

    public DismissDialogListener(RechargePayActivity activityActivity) {
        this.activity = activityActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RechargePayActivity.getPayInitFailureDialog(this.activity).dismiss();
    }
}
