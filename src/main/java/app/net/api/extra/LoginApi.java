/*
 * Declares a single login call that takes LoginInfo and emits the resulting LoginUser.
 */
package app.net.api.extra;

import com.obrirel.telnorix.model.response.LoginInfo;

import app.data.entity.LoginUser;
import io.reactivex.Observable;

public interface LoginApi {
    Observable<LoginUser> login(LoginInfo loginInfo);
}
