/*
 * A ConfirmCallback whose onConfirm does nothing, so confirming the dialog it is given to triggers
 * no action.
 */
package app.premium.click;

import com.obrirel.telnorix.ui.act.mvp.me.other.premium.LiLePremiumMember;

import app.dialog.DialogUtils;

public class PremiumNoopCallback implements DialogUtils.ConfirmCallback {

    public final LiLePremiumMember member;

    public PremiumNoopCallback(LiLePremiumMember member) {
        this.member = member;
    }

    @Override
    public void onConfirm() {

    }

}
