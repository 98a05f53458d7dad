/*
 * Runnable that dismisses the held DialogFragment when run and does nothing when that dialog is
 * null; run never touches the player it also holds.
 */
package app.telnorix.ui.home.listener;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

public class DismissDialogTask implements Runnable {

    public final LiLeVideoPlay play;
    public final DialogFragment dialog;

    public DismissDialogTask(LiLeVideoPlay play, DialogFragment dialog) {
        this.play = play;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
