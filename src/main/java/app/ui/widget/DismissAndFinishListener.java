/*
 * On any button, dismisses the dialog and then finishes the captured activity.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public DismissAndFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed first so the dialog does not outlive its finishing activity.
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
