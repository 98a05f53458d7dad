/*
 * Runnable that dismisses a dialog fragment when run; the page reference is held but not read in
 * run.
 */
package app.telnorix.ui.home.listener;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

public class DismissDialogRunnable2 implements Runnable{
    public final LiLeHomePage page;
    public final DialogFragment fragment;

    public DismissDialogRunnable2(LiLeHomePage page, DialogFragment fragment) {
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null fragment makes run do nothing.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
