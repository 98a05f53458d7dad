/*
 * Error handler for the match-host request: logs the message, records an analytics event whose
 * name ends in the code (404 gives call_wait_get_match_host_error_404), and tells the view to stop
 * waiting.
 */
package app.video.call.request;

import app.analytics.Analytics;
import app.util.log.Logger;
import app.network.api.ResponseErrorConsumer;

public class MatchHostErrorCallback extends ResponseErrorConsumer {
    public final VideoCallPresenter presenter;

    public MatchHostErrorCallback(VideoCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        Logger.info("message " + message);
        Analytics.getInstance().onEvent("call_wait_get_match_host_error_" + code);
        presenter.getView().stopWaiting();
    }
}
