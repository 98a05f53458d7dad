/*
 * Dismisses a DialogFragment when run and does nothing if the fragment reference is null, so it
 * can be handed anywhere a Runnable is accepted.
 */
package app.premium.click;

import androidx.fragment.app.DialogFragment;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.TelnorixPremiumMember;

public class DismissFragmentRunnable implements Runnable{

    public final TelnorixPremiumMember member;
    public final DialogFragment fragment;

    public DismissFragmentRunnable(TelnorixPremiumMember member, DialogFragment fragment) {
        this.member = member;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
