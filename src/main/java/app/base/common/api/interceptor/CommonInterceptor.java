package app.base.common.api.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.user.manager.UserManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common query parameters every backend path reads: the session that identifies the
 * signed-in user and their uid. Before login neither is set and the request goes out as it is.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserManager user = UserManager.getManager();
        HttpUrl.Builder url = request.url().newBuilder();
        // Read on each request, so a new login or a logout takes effect at once.
        if (!TextUtils.isEmpty(user.getSession())) {
            url.setQueryParameter("session", user.getSession());
        }
        if (!TextUtils.isEmpty(user.getUserId())) {
            url.setQueryParameter("uid", user.getUserId());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }

    public static class Builder {

        public CommonInterceptor build() {
            return new CommonInterceptor();
        }
    }
}
