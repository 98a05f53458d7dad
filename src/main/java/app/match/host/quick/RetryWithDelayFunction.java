package app.match.host.quick;

import u1e3c.u38b2.u128b_2;
import u1e3c.u38b2.u35e2_2;
import u1e3c.u38b2.u38b2.u3a5a_2;

/**
 * Hands the error stream to a RetryOnBusyFunction that reaches the presenter through outer.
 */
public class RetryWithDelayFunction implements u3a5a_2<u128b_2<Throwable>, u35e2_2<?>> {

    public final MatchHostPresenter presenter;

    public RetryWithDelayFunction(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public u35e2_2<?> apply(u128b_2<Throwable> observable) {
        return observable
                .ଦ(new RetryOnBusyFunction(this));
    }

}
