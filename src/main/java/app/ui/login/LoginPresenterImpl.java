package app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obrirel.telnorix.model.response.LoginInfo;

import java.util.Locale;

import app.analytics.Analytics;
import app.analytics.LoginInfoStore;
import app.data.entity.LoginUser;
import app.login.aspect.LoginActivityCallback;
import app.mvp.presenter.BasePresenter;
import app.net.api.extra.LoginApi;
import app.net.rest.impl.LogoutErrorCallback;
import app.ui.util.ChannelUtils;
import app.ui.helper2.PrefsUtil;
import app.ui.listener.constant.Defaults;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    public Context context;
    public LoginActivityCallback loginHandler;
    public SparseArray<LoginInfo> loginInfoCache = new SparseArray<>();

    public LoginApi loginApi = new LogoutErrorCallback();

    /**
     * Registers itself with the view during construction, so the view holds this presenter before
     * any later call.
     */
    public LoginPresenterImpl(LoginView view, Context context) {
        super(view);
        this.getView().setPresenter(this);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginHandler != null) {
            loginHandler.onDestroy();
        }
    }

    /**
     * Logs success before checking, so the event counts even when a null user or empty session
     * leaves the view untouched.
     */
    public final void handleLoginSuccess(LoginUser loginInfo) {
        Analytics.getInstance().onEvent("login_succeed");
        if (loginInfo == null) return;
        if (TextUtils.isEmpty(loginInfo.session)) return;
        getView().showLoggedIn(loginInfo);
    }

    public final void submitLoginInfo(LoginInfo loginInfo) {
        // Edits the passed object in place; a cached entry keeps the cut name and filled birthday
        // for later retries.
        if (loginInfo.name != null && loginInfo.name.length() > 15) {
            loginInfo.name = loginInfo.name.substring(0, 15);
        }

        if (TextUtils.isEmpty(loginInfo.birthday)) {
            // Falls back to the stored birthday, with month and day padded to two digits: parts
            // {1990, 3, 7} give "1990-03-07".
            final int[] date = PrefsUtil.getDateParts("birthday", "-", Defaults.DEFAULT_BIRTHDAY);
            loginInfo.birthday = date[0] + "-" + String.format(Locale.US, "%02d", date[1]) + "-" + String.format(Locale.US, "%02d", date[2]);
        }


        loginInfo.setChannel(ChannelUtils.getChannel(context));

        // Saved before the request is sent, so it is stored even when the login call fails.
        LoginInfoStore.save(loginInfo);

        subscribe(loginApi.login(loginInfo)
                        .subscribe(new OnLoginSuccess(this), new OnLoginError(this))
        );
    }

    @Override
    public void login(int loginType, LoginActivityCallback loginObserver) {
        // Replaces any earlier handler; only the latest one receives activity results and destroy.
        this.loginHandler = loginObserver;
        getView().onRequestStart();

        // A cached entry for this type skips the provider flow and resends directly; the cache is
        // filled only on provider success.
        LoginInfo loginInfo = loginInfoCache.get(loginType);
        if (loginInfo != null) {
            submitLoginInfo(loginInfo);
        } else {
            loginObserver.handleEvent(new LoginTypeCallback(this, loginType));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHandler != null) {
            loginHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

}
