/*
 * Success handler for the match-host request. It turns fetching on, stores the host id as pending,
 * logs it, passes the response to the view, and then releases the request.
 */
package app.match.host.quick;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import io.reactivex.functions.Consumer;
import app.util.log.Logger;
import app.analytics.Analytics;

public class MatchHostSuccessConsumer implements Consumer<MatchHostResponse> {
  public final MatchHostPresenter presenter;

  public MatchHostSuccessConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(MatchHostResponse response) {
    Analytics.getInstance().onEvent("get_match_host_success");
    MatchHostPresenter.setShouldFetch(presenter, true);
    MatchHostPresenter.setPendingHost(presenter, response.aid);
    // The log reads the id back from the presenter, so it shows the stored value rather than the
    // raw response field.
    Logger.d("Match", "get Match host success roomId=" + MatchHostPresenter.getPendingHost(presenter));
    presenter.getView().showMatchHost(response);
    // The request is released only after the view has been given the host.
    MatchHostPresenter.releaseRequest(presenter);
  }
}
