package app.chat.client.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Thread switching for request chains: the request runs on RxJava's io pool and its result is
 * delivered on the main thread, where the views are touched.
 */
public class Schedulers {

    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Same switch, under the name the timers and the bind-phone presenter call. */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return mainThread();
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return mainThread();
    }

    /** RxJava's io scheduler, for subscribeOn. */
    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    /** The main-thread scheduler itself, for observeOn. */
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
