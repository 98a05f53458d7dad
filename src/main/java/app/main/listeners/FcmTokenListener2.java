/*
 * Handles a successful Firebase instance-ID result. The token is stored in UserManager first, then
 * bundled with an email and a 0/1 notification flag into an UploadDataBean. That bean goes to the
 * presenter obtained from TelnorixMain, and the token analytics event follows. The email comes
 * from device accounts only while the user is logged in.
 */
package app.main.listeners;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.obrirel.telnorix.model.UploadDataBean;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import app.analytics.Analytics;
import app.ui.util.NotificationUtil;
import app.user.manager.UserManager;

/**
 * FCM Token 获取成功监听器。
 * 保存 Token，连同账户邮箱与通知开关状态交给 Presenter 上传，并上报埋点。
 */
public class FcmTokenListener2 implements OnSuccessListener<InstanceIdResult> {

    /**
     * Activity used as the Context for AccountManager and NotificationUtil, and to look up the
     * presenter.
     */
    public final TelnorixMain main;

    public FcmTokenListener2(TelnorixMain main) {
        this.main = main;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult) {
        String token = instanceIdResult.getToken();
        UserManager.getManager().setPushToken(token);

        // Stays empty when logged out, when no accounts exist or when the lookup throws, and the
        // upload still happens in each case.
        String email = "";
        if (UserManager.getManager().isLoggedIn()) {
            // 取设备上第一个账户的名称作为邮箱
            try {
                AccountManager accountManager = AccountManager.get(main);
                Account[] accounts = accountManager.getAccounts();
                if (accounts.length > 0) {
                    // The first listed account is taken as is, with no filter on account type.
                    Account googleAccount = accounts[0];
                    email = googleAccount.name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        UploadDataBean uploadDataBean = new UploadDataBean();
            uploadDataBean.email = email;
            uploadDataBean.pushToken = token;
            uploadDataBean.isNotificationEnabled = NotificationUtil.isNotificationEnabled(main) ? 1 : 0;
            TelnorixMain.getPresenter(main).uploadPushToken(uploadDataBean);

            Analytics.getInstance().onEvent("get_fcm_token_success");
    }
}
