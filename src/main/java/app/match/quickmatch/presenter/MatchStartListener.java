/*
 * Timer subscriber set up by MatchPresenter.startMatch. For every value the timer emits, it logs
 * an au_start_match event and then sends one start-match request through MatchPresenter.startOf.
 */
package app.match.quickmatch.presenter;

import io.reactivex.functions.Consumer;

import app.analytics.Analytics;

public class MatchStartListener implements Consumer<Long> {
    public final MatchPresenter presenter;

    public MatchStartListener(MatchPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void accept(Long aLong) {
        Analytics.getInstance().onEvent("au_start_match");
        MatchPresenter.startOf(presenter);
    }
}
