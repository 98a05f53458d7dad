package app.base.common.api.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets fixed headers (the app's User-Agent) on every request, replacing any value already there.
 */
public class HeaderInterceptor implements Interceptor {

    public final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        public final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value) {
            // A null value (no user agent yet) is left out; OkHttp rejects null header values.
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public HeaderInterceptor build() {
            return new HeaderInterceptor(headers);
        }
    }
}
