/*
 * For each error reaching the host request's retryWhen, decides whether to resubscribe. Only
 * ApiException code 1007 is retried; any other error ends the chain unchanged.
 */
package app.match.host.quick;

import com.obrirel.telnorix.http.exception.ApiException;

import app.util.log.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

// Retries after 5 seconds while the server answers code 1007 and the retry count stays below 5
public class RetryOnBusyFunction implements Function<Throwable, ObservableSource<?>> {

    public final RetryWithDelayFunction outer;

    public RetryOnBusyFunction(RetryWithDelayFunction outer) {
        this.outer = outer;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) {
        if ((throwable instanceof ApiException) && ((ApiException) throwable).getCode() == 1007) {
            MatchHostPresenter.incrementRetry(outer.presenter);
            // Example: the first 1007 makes the count 1 and waits five seconds. The fifth makes it
            // 5, resets it to 0 and ends the chain, so at most four retries follow the first
            // attempt.
            if (MatchHostPresenter.getRetryCount(outer.presenter) < 5) {
                Logger.d("Match", "retry get match host count=" + MatchHostPresenter.getRetryCount(outer.presenter));
                return Observable.timer(5L, TimeUnit.SECONDS);
            } else {
                MatchHostPresenter.setRetry(outer.presenter, 0);
                return Observable.error(throwable);
            }
        }
        return Observable.error(throwable);
    }
}
