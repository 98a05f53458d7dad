/*
 * A Runnable that, when run, dismisses the held DialogFragment. A null fragment makes run do
 * nothing, so it can be run without a prior check.
 */
package app.premium.click;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

public class DialogDismissTask implements Runnable {

    public final LiLePremiumMember member;
    public final DialogFragment fragment;

    public DialogDismissTask(LiLePremiumMember member, DialogFragment fragment) {
        this.member = member;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (null != fragment) {
            fragment.dismiss();
        }
    }
}
