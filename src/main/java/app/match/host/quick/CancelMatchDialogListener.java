/*
 * Handles the confirming button of the back-press dialog: it closes the dialog, logs an analytics
 * event, stops matching through the activity and then finishes it.
 */
package app.match.host.quick;

import android.content.DialogInterface;

import app.analytics.Analytics;

public class CancelMatchDialogListener implements DialogInterface.OnClickListener {

    public final QuickMatchActivity activity;
    public CancelMatchDialogListener(QuickMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Analytics.getInstance().onEvent("cancel_match_click_yes");
        activity.cancelMatching();
        activity.finish();
    }
}
