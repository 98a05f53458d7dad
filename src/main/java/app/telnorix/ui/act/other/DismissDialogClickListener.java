/*
 * A dialog button listener that, whatever button is pressed, dismisses the pay dialog held by the
 * given GooglePayActivity rather than the DialogInterface it receives.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final GooglePayActivity activity;

    public DismissDialogClickListener(GooglePayActivity googlePayActivity) {
        this.activity = googlePayActivity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        GooglePayActivity.getPayDialog(activity).dismiss();
    }
}
