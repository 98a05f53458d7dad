package app.match.host.quick;

import com.obrirel.telnorix.model.response.MatchHostResponse;

import u1e3c.u38b2.u38b2.u38b2_2;
import app.common.log.Logger;
import app.client.base.analytics.Analytics;

public class MatchHostSuccessConsumer implements u38b2_2<MatchHostResponse> {
  public final MatchHostPresenter presenter;

  public MatchHostSuccessConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(MatchHostResponse response) {
    Analytics.getInstance().onEvent("get_match_host_success");
    // The fetch flag and pending host are set before the view sees the response. The host request
    // is released last.
    MatchHostPresenter.setShouldFetch(presenter, true);
    MatchHostPresenter.setPendingHost(presenter, response.aid);
    Logger.d("Match", "get Match host success roomId=" + MatchHostPresenter.getPendingHost(presenter));
    presenter.getView().showMatchHost(response);
    MatchHostPresenter.releaseHostRequest(presenter);
  }
}
