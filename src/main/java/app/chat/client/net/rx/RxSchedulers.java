package app.chat.client.net.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The same io-to-main switch as {@link Schedulers}, under the class and method names the screens
 * call. io() also delivers on the main thread, since its callers update views in their consumers.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> io() {
        return Schedulers.mainThread();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return Schedulers.mainThread();
    }

    /** The main-thread scheduler itself, for observeOn. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
