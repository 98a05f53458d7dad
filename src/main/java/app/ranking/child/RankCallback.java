/*
 * Success consumer for the rank request: a non-null response goes to the presenter's view as a
 * header load, so each result replaces the board shown.
 */
package app.ranking.child;

import com.obrirel.telnorix.model.RankResponse;

import io.reactivex.functions.Consumer;

public class RankCallback implements Consumer<RankResponse> {
    public final RankChildPresenter presenter;

    public RankCallback(RankChildPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RankResponse rankResponse) {
        if (rankResponse != null) {
            presenter.getView().onData(true, rankResponse);
        }
    }
}
