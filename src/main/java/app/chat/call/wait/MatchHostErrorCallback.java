/*
 * Error handler for the match-host request. It logs the message, records an analytics event named
 * with the error code (code 404 gives call_wait_get_match_host_error_404) and tells the view the
 * match failed.
 */
package app.chat.call.wait;

import app.analytics.Analytics;
import app.network.api.ResponseErrorConsumer;
import app.util.log.Logger;

public class MatchHostErrorCallback extends ResponseErrorConsumer {
    public final CallWaitPresenter presenter;

    public MatchHostErrorCallback(CallWaitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.info("message " + message);
        Analytics.getInstance().onEvent("call_wait_get_match_host_error_" + code);
        presenter.getView().onMatchFailed();
    }

}
