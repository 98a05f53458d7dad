/*
 * Confirm handler for the policy dialog. It records in preferences that the dialog has been shown,
 * then lets TelnorixMain continue with its post-policy steps.
 */
package app.main.listeners;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import app.ui.helper2.PrefsUtil;
import app.ui.widget.DialogHelper;

public class PolicyAgreeListener implements DialogHelper.ConfirmListener {
    public final TelnorixMain main;

    public PolicyAgreeListener(TelnorixMain main) {
        this.main = main;
    }


    @Override
    public void onConfirm() {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain.runAfterPolicy(main);
    }
}
