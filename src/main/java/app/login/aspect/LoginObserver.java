/*
 * Receives login results: the login info on success, or a callback and code string on failure.
 */
package app.login.aspect;

import com.obrirel.telnorix.model.response.LoginInfo;

public interface LoginObserver {

    void onLoginSuccess(LoginInfo info);

    void onLoginFailed(LoginActivityCallback callback, String code);

}
