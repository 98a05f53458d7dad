/*
 * Dialog button handler that closes whichever dialog raised the click.
 */
package app.telnorix.ui.act.other;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final RechargePayActivity activity;

    public DismissClickListener(RechargePayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button wired to this listener only dismisses its
        // dialog.
        dialog.dismiss();
    }
    
}
