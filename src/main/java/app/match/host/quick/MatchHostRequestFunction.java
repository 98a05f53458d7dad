/*
 * Turns each tick of the initial five-second timer in MatchHostPresenter.stopMatch into a
 * getMatchHost request on the presenter's mApi. The tick value is ignored, and every retry
 * resubscription issues a fresh request.
 */
package app.match.host.quick;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MatchHostRequestFunction implements Function<Long, ObservableSource<MatchHostResponse>> {

    public final MatchHostPresenter presenter;

    public MatchHostRequestFunction(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<MatchHostResponse> apply(Long aLong) {
        return MatchHostPresenter.getApi(presenter).getMatchHost();
    }
}
