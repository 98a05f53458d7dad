/*
 * Runnable that dismisses the given DialogFragment when it runs, so the dismissal can be scheduled
 * like any other Runnable.
 */
package app.telnorix.ui.home.listener;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;

public class DismissDialogRunnable implements Runnable {
    public final TelnorixHomePage homePage;
    public final DialogFragment fragment;

    public DismissDialogRunnable(TelnorixHomePage homePage, DialogFragment fragment) {
        this.homePage = homePage;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null fragment makes run do nothing, so the constructor accepts null for it.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
