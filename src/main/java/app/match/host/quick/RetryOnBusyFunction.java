package app.match.host.quick;

import com.obrirel.telnorix.http.exception.ApiException;

import common.util.log.Logger;

import java.util.concurrent.TimeUnit;

import u1e3c.u38b2.u128b_2;
import u1e3c.u38b2.u35e2_2;
import u1e3c.u38b2.u38b2.u3a5a_2;

// Retries after 5 seconds while the server answers code 1007 and the retry count stays below 5
public class RetryOnBusyFunction implements u3a5a_2<Throwable, u35e2_2<?>> {

    /**
     * Gives access to the presenter whose retry counter this function reads and changes.
     */
    public final RetryWithDelayFunction outer;

    public RetryOnBusyFunction(RetryWithDelayFunction outer) {
        this.outer = outer;
    }

    @Override
    public u35e2_2<?> apply(Throwable throwable) {
        // Only ApiException code 1007 counts; the counter goes up before the check, so with retry
        // at 0 the codes at counts 1 to 4 retry and the fifth resets it and fails.
        if ((throwable instanceof ApiException) && ((ApiException) throwable).getCode() == 1007) {
            MatchHostPresenter.incrementRetry(outer.presenter);
            if (MatchHostPresenter.getRetryCount(outer.presenter) < 5) {
                Logger.d("Match", "retry get match host count=" + MatchHostPresenter.getRetryCount(outer.presenter));
                return u128b_2.ଦ(5L, TimeUnit.SECONDS);
            } else {
                MatchHostPresenter.setRetry(outer.presenter, 0);
                return u128b_2.error(throwable);
            }
        }
        // Other errors pass through unchanged and leave the counter as is.
        return u128b_2.error(throwable);
    }
}
