package app.ui.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import app.ui.helper2.TimerObservables;

/**
 * The Rx timers under the names the LiLe screens use; each one is {@link TimerObservables}'s and
 * delivers on the main thread.
 */
public final class CountdownTimer {

    private CountdownTimer() {
    }

    /** One tick after delay milliseconds. */
    public static Observable<Long> timer(long delay) {
        return TimerObservables.timerMillis(delay);
    }

    /** One tick after delay milliseconds. */
    public static Observable<Long> interval(long delay) {
        return TimerObservables.timerMillis(delay);
    }

    /** Ticks every period seconds after initDelay seconds. */
    public static Observable<Long> interval(long initDelay, long period) {
        return TimerObservables.timerSeconds(initDelay, period);
    }

    /** Counts down from total to 0, one value per unit, the first after initDelay units. */
    public static Observable<Long> countdown(long initDelay, long total, TimeUnit unit) {
        return TimerObservables.timerDelayed(initDelay, total, unit);
    }

    /** As {@link #countdown(long, long, TimeUnit)} in seconds. */
    public static Observable<Long> countdown(long initDelay, long total) {
        return TimerObservables.timerDelayed(initDelay, total, TimeUnit.SECONDS);
    }
}
