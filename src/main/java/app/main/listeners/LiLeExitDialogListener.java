/*
 * Dialog button handler that closes its dialog and then finishes the LiLeMain activity, whichever
 * button was pressed.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

public class LiLeExitDialogListener implements DialogInterface.OnClickListener {
    public final LiLeMain main;

    public LiLeExitDialogListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        main.finish();
    }
}
