/*
 * Error handler for the stop-match request sent by MatchPresenter.cancelMatch. Its onError body is
 * empty, so a failed stop is dropped and the view is never told.
 */
package app.match.quickmatch.presenter;

import app.network.api.ResponseErrorConsumer;

public class MatchCancelErrorIgnorer extends ResponseErrorConsumer {
    public MatchCancelErrorIgnorer(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    public final MatchPresenter presenter;

    @Override
    public void onError(int code, String message) {

    }
}
