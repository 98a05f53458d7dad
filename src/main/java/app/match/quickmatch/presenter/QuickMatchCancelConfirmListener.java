/*
 * Handles the confirming button of the quick-match cancel dialog. It dismisses the dialog, logs
 * cancel_match_click_yes, then has TelnorixAuQuickMatch stop matching and finish.
 */
package app.match.quickmatch.presenter;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

import app.analytics.Analytics;

public class QuickMatchCancelConfirmListener implements DialogInterface.OnClickListener {
    public final TelnorixAuQuickMatch quickMatch;

    public QuickMatchCancelConfirmListener(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing comes first so the dialog is gone before finish closes the activity that owns
        // it.
        dialog.dismiss();
        Analytics.getInstance().onEvent("cancel_match_click_yes");
        quickMatch.stopAndFinish();
        quickMatch.finish();

    }
}
