/*
 * Runnable that dismisses the dialog fragment it was built with, and does nothing when that dialog
 * is null.
 */
package app.telnorix.ui.home.listener;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

public class DismissDialogTask2 implements Runnable {

    public DismissDialogTask2(TelnorixVideoPlay telnorixVideoPlay, DialogFragment dialog) {
        this.telnorixVideoPlay = telnorixVideoPlay;
        this.dialog = dialog;
    }
    public final TelnorixVideoPlay telnorixVideoPlay;
    public final DialogFragment dialog;
    @Override
    public void run() {
        // The null check lets a caller schedule this task without a dialog and not fail when it
        // later runs.
        if(null != dialog) {
            dialog.dismiss();
        }
    }
}
