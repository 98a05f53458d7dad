/*
 * Handles a dialog button press by opening the update flow through DialogHelper.openUpdate with
 * the captured activity and UpdateAppMessage.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import app.event.UpdateAppMessage;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final UpdateAppMessage option;

    public DialogConfirmListener(Activity activity, UpdateAppMessage updateAppMessage) {
        this.activity = activity;
        this.option = updateAppMessage;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Runs for any button, since the button index is not checked.
        DialogHelper.openUpdate(this.activity, this.option);
    }
}
