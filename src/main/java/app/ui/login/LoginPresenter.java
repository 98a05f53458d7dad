package app.ui.login;

import android.content.Intent;

import app.login.aspect.LoginActivityCallback;

public interface LoginPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    /**
     * Keeps loginObserver; later activity results and destroy calls are forwarded to it.
     */
    void login(int loginType, LoginActivityCallback loginObserver);
}
