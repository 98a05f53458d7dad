package app.net.rest.impl;

import com.obrirel.telnorix.model.response.LoginInfo;

import app.chat.client.net.rx.ResponseTransformer;
import app.chat.client.net.rx.Schedulers;
import app.data.entity.LoginUser;
import app.net.api.extra.LoginApi;
import app.network.api.HttpClientProvider;
import io.reactivex.Observable;

/**
 * The LoginApi implementation the login presenter holds: sends the provider's sign-in data to
 * /user/login and answers with the signed-in user, on the main thread.
 */
public class LogoutErrorCallback implements LoginApi {

    @Override
    public Observable<LoginUser> login(LoginInfo loginInfo) {
        return HttpClientProvider.getApiService()
                .login(loginInfo)
                .compose(ResponseTransformer.transformer())
                .compose(Schedulers.mainThread());
    }
}
