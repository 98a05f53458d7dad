package app.base.common.api.interceptor;

import java.io.IOException;

import app.util.log.Logger;
import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Reports each call's duration, and the failure when one fails, to the app log. One listener per
 * call, made by FACTORY.
 */
public class HttpEventListener extends EventListener {

    public static final Factory FACTORY = call -> new HttpEventListener();

    public long callStartNanos;

    @Override
    public void callStart(Call call) {
        callStartNanos = System.nanoTime();
    }

    @Override
    public void callEnd(Call call) {
        Logger.i("Http", call.request().url().encodedPath() + " took " + elapsedMs() + "ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        Logger.i("Http", call.request().url().encodedPath() + " failed after " + elapsedMs() + "ms: " + ioe);
    }

    public long elapsedMs() {
        return (System.nanoTime() - callStartNanos) / 1000000L;
    }
}
