/*
 * Error handler for the match-host request. It clears the pending host id, logs an analytics event
 * named by the error code, shows the message unless the code is 1007, and turns fetching off.
 */
package app.match.host.quick;

import app.network.api.ResponseErrorConsumer;
import app.util.log.Logger;
import app.analytics.Analytics;

public class MatchHostErrorCallback extends ResponseErrorConsumer {
  public final MatchHostPresenter presenter;

  public MatchHostErrorCallback(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(int code, String message) {
    MatchHostPresenter.setPendingHost(presenter, "");
    // For example, code 500 produces the event name get_match_host_failed_code_500.
    Analytics.getInstance().onEvent("get_match_host_failed_code_" + code);
    // 1007 (no host id returned) is not shown to the user.
    if (code != 1007) {
      presenter.getView().showError(message);
    }
    Logger.d("Match", "get Match host error" );
    // Fetching is turned off on every error, including 1007.
    MatchHostPresenter.setShouldFetch(presenter, false);
  }
}
