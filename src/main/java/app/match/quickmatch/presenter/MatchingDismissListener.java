/*
 * Dialog button handler for MatchingActivity that only closes the dialog. Unlike
 * MatchingCancelConfirmListener, it leaves matching running and the activity open.
 */
package app.match.quickmatch.presenter;

import android.content.DialogInterface;

public class MatchingDismissListener implements DialogInterface.OnClickListener {
    public final MatchingActivity activity;

    public MatchingDismissListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
