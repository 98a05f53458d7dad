/*
 * Dialog button handler for TelnorixAuQuickMatch that only closes the dialog. It does not stop
 * matching or finish the activity, unlike QuickMatchCancelConfirmListener.
 */
package app.match.quickmatch.presenter;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

public class QuickMatchDismissListener implements DialogInterface.OnClickListener {
    public final TelnorixAuQuickMatch quickMatch;

    public QuickMatchDismissListener(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
