/*
 * Error consumer for the presenter's cancel-match request; onError has an empty body, so a failed
 * cancel has no visible effect.
 */
package app.match.host.quick;

import app.network.api.ResponseErrorConsumer;

public class MatchHostErrorSubscriber extends ResponseErrorConsumer {
    public final MatchHostPresenter presenter;

    public MatchHostErrorSubscriber(MatchHostPresenter presenter) {
        this.presenter = presenter;
    }

    // errors are ignored
    @Override
    public void onError(int code, String errorMsg) {

    }
}
