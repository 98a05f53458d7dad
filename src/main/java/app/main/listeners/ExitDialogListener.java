/*
 * Dialog button handler for leaving the screen: it closes the dialog first, then finishes the
 * TelnorixMain activity it was created with.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final TelnorixMain main;

    public ExitDialogListener(TelnorixMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        main.finish();
    }
}
