package app.ui.login;

import com.obrirel.telnorix.model.response.LoginInfo;

import app.analytics.Analytics;
import app.login.aspect.LoginActivityCallback;
import app.login.aspect.LoginObserver;

public class LoginTypeCallback implements LoginObserver {
    public final LoginPresenterImpl presenter;
    // 1: Google, 2: Facebook, anything else: phone
    public final int loginType;

    public LoginTypeCallback(LoginPresenterImpl presenter, int loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        if (loginType == 1) {
            Analytics.getInstance().onEvent("login_google_succeed");

        }else if (loginType == 2) {
            Analytics.getInstance().onEvent("login_facebook_succeed");

        }else {
            Analytics.getInstance().onEvent("login_phone_succeed");
        }

        // Cached before submitting, so a retry of this type skips the provider flow even if the
        // request fails.
        presenter.loginInfoCache.put(loginType, info);
        presenter.submitLoginInfo(info);
    }

    @Override
    public void onLoginFailed(LoginActivityCallback observer, String msg) {
        if (loginType == 1) {
            Analytics.getInstance().onEvent("login_google_failed");
        } else if (loginType == 2) {
            Analytics.getInstance().onEvent("login_facebook_failed");
        } else {
            Analytics.getInstance().onEvent("login_phone_failed");
        }
        // Provider failures reach the view with code -1 and are never cached, so the next attempt
        // restarts the provider flow.
        presenter.getView().onError(-1, msg);
    }
}
