package app.rx.scheduler;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Threads for the app's timers and background tasks: timers deliver their ticks on the main
 * thread, and background tasks run on RxJava's io pool and report back on the main thread.
 */
public class SchedulerProvider {

    /** The main-thread scheduler, for observeOn on the timers. */
    public static Scheduler scheduler() {
        return AndroidSchedulers.mainThread();
    }

    /** Runs the work on the io pool and delivers its result on the main thread. */
    public static <T> ObservableTransformer<T, T> io() {
        return upstream -> upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
