/*
 * Handles a successfully fetched Firebase instance-ID token. It stores the token in the user
 * manager, uploads it through LiLeMain's presenter together with an account name, and then logs an
 * analytics event.
 */
package app.main.listeners;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import app.analytics.Analytics;
import app.user.manager.UserManager;

public class FcmTokenListener implements OnSuccessListener<InstanceIdResult> {
    public final LiLeMain main;

    public FcmTokenListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String token = instanceIdResult.getToken();
        UserManager.getManager().setPushToken(token);
        // Stays empty unless the user is logged in and the device returns at least one account;
        // the upload still runs with the empty string.
        String account = "";
        if (UserManager.getManager().isLoggedIn()) {
            try {
                AccountManager accountManager = AccountManager.get(main);
                Account[] accounts = accountManager.getAccounts();
                if (accounts.length > 0) account = accounts[0].name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LiLeMain.getPresenter(main).uploadPushToken(token, account);
        Analytics.getInstance().onEvent("get_fcm_token_success");
    }
}
