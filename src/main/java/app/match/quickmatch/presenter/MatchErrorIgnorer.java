/*
 * Error handler for each start-match request sent by MatchPresenter.start. Its onError is empty,
 * so a failed start is dropped silently and the timer keeps ticking.
 */
package app.match.quickmatch.presenter;

import app.network.api.ResponseErrorConsumer;

public class MatchErrorIgnorer extends ResponseErrorConsumer {
    public final MatchPresenter presenter;

    public MatchErrorIgnorer(MatchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {

    }
}
