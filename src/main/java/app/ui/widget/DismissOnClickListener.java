/*
 * Dismisses the dialog on any button press, ignoring which button was pressed.
 */
package app.ui.widget;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
