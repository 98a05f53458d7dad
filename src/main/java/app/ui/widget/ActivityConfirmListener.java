/*
 * Dialog button listener that opens the update flow for the stored activity and update message
 * through DialogHelper.openUpdate, whichever button was pressed.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import app.event.UpdateAppMessage;

public final class ActivityConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final UpdateAppMessage target;

    public ActivityConfirmListener(Activity activity, UpdateAppMessage target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.openUpdate(this.activity, this.target);
    }
}
