/*
 * Dialog button handler that only closes the dialog it belongs to; the stored LiLeMain reference
 * is never read here.
 */
package app.main.listeners;

import android.content.DialogInterface;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final LiLeMain main;

    public DismissClickListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
