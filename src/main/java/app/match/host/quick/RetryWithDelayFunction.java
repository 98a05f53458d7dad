/*
 * Given retryWhen's stream of errors, maps each one through RetryOnBusyFunction. A timer emission
 * resubscribes the host request, and an error emission ends it.
 */
package app.match.host.quick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWithDelayFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final MatchHostPresenter presenter;

    public RetryWithDelayFunction(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) {
        return observable
                .flatMap(new RetryOnBusyFunction(this));
    }

}
