/*
 * Dismisses only the DialogInterface passed in when clicked; the held TelnorixSubscriptionDialog
 * is never used.
 */
package app.ui.subscription.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

public class SubscriptionDismissListener implements DialogInterface.OnClickListener {

    public final TelnorixSubscriptionDialog dialog;

    public SubscriptionDismissListener(TelnorixSubscriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
