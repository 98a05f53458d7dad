/*
 * Creates threads named "AsyncTask #n", where n starts at 1 and rises by one per thread through an
 * atomic counter, so concurrent callers each get a distinct number.
 */
package app.ui.listener;

import com.obrirel.telnorix.core.App;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTaskThreadFactory implements ThreadFactory {

    public final AtomicInteger mCount;
    public final App app;


    public AsyncTaskThreadFactory(App app) {
        this.app = app;

        mCount = new AtomicInteger(1);
    }


    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
    }

}
