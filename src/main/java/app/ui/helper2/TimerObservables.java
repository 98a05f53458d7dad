/*
 * Wraps RxJava interval and timer sources so that emissions are observed on the scheduler from
 * SchedulerProvider, while the sources tick on RxJava's computation scheduler.
 */
package app.ui.helper2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import app.rx.scheduler.SchedulerProvider;

public class TimerObservables {
    public static Observable<Long> timerWithUnit(long initDelay, long period, TimeUnit unit) {
        return Observable.interval(initDelay, period, unit)
                .observeOn(SchedulerProvider.scheduler());
    }

    public static Observable<Long> timerSeconds(long initDelay, long period) {
        return Observable.interval(initDelay, period, TimeUnit.SECONDS)
                .observeOn(SchedulerProvider.scheduler());
    }

    public static Observable<Long> timerDelayed(long initDelay, long totalDelay, TimeUnit unit) {
        // This interval overload uses initDelay as both the first delay and the period. Ticks
        // 0,1,2 become totalDelay, totalDelay-1 and so on, and take stops after 0, so totalDelay 3
        // emits 3,2,1,0.
        return Observable.interval(initDelay, unit)
                .map(new RemainingTimeMapper(totalDelay))
                .take(totalDelay + 1)
                .observeOn(SchedulerProvider.scheduler());
    }

    public static Observable<Long> timerMillis(long delay) {
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.scheduler());
    }
}
