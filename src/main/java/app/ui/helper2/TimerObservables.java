package app.ui.helper2;

import java.util.concurrent.TimeUnit;

import u1e3c.u38b2.u128b_2;
import app.rx.scheduler.SchedulerProvider;

public class TimerObservables {
    public static u128b_2<Long> timerWithUnit(long initDelay, long period, TimeUnit unit) {
        return u128b_2.ଦ(initDelay, period, unit)
                .㣛(SchedulerProvider.scheduler());
    }

    public static u128b_2<Long> timerSeconds(long initDelay, long period) {
        return u128b_2.ଦ(initDelay, period, TimeUnit.SECONDS)
                .㣛(SchedulerProvider.scheduler());
    }

    /**
     * If the source emits 0, 1, 2, …, the mapper turns them into a countdown. For totalDelay = 3
     * that is 3, 2, 1, 0, which is totalDelay + 1 items.
     */
    public static u128b_2<Long> timerDelayed(long initDelay, long totalDelay, TimeUnit unit) {
        return u128b_2.㣛(initDelay, unit)
                .ᜫ(new RemainingTimeMapper(totalDelay))
                .䋦(totalDelay + 1)
                .㣛(SchedulerProvider.scheduler());
    }

    public static u128b_2<Long> timerMillis(long delay) {
        return u128b_2.ଦ(delay, TimeUnit.MILLISECONDS)
                .㣛(SchedulerProvider.scheduler());
    }
}
