/*
 * Dialog button handler that dismisses the activity's failure dialog, fetched through
 * RechargeActivity.getFailureDialog, rather than the dialog passed to onClick.
 */
package app.pay.view;

import android.content.DialogInterface;

public class SheetDismissClickListener implements DialogInterface.OnClickListener {
    public final RechargeActivity activity;

    public SheetDismissClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RechargeActivity.getFailureDialog(activity).dismiss();
    }
}
