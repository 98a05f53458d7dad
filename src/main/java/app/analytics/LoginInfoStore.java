package app.analytics;

import com.obrirel.telnorix.model.response.LoginInfo;

import app.ui.helper2.PrefsUtil;

/**
 * Keeps the last sign-in attempt (provider type and channel) in the prefs. The provider's token is
 * left out.
 */
public final class LoginInfoStore {

    private LoginInfoStore() {
    }

    public static void save(LoginInfo loginInfo) {
        PrefsUtil.putInt("last_login_type", loginInfo.type);
        PrefsUtil.putString("last_login_channel", loginInfo.channel);
    }
}
