/*
 * Handles the confirming button of MatchingActivity's cancel dialog. It dismisses the dialog, logs
 * cancel_match_click_yes, then stops matching and closes the activity.
 */
package app.match.quickmatch.presenter;

import android.content.DialogInterface;

import app.analytics.Analytics;

public class MatchingCancelConfirmListener implements DialogInterface.OnClickListener {
    public final MatchingActivity activity;

    public MatchingCancelConfirmListener(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it does not outlive the activity that finish closes
        // below.
        dialog.dismiss();
        Analytics.getInstance().onEvent("cancel_match_click_yes");
        activity.finishMatching();
        activity.finish();

    }
}
