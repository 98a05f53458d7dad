/*
 * Dialog button handler that only closes its dialog, whichever button was pressed; the stored
 * TelnorixMain reference is never read.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

public class DismissListener implements DialogInterface.OnClickListener {
    public final TelnorixMain main;

    public DismissListener(TelnorixMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
