package app.match.host.quick;

import u1e3c.u38b2.u38b2.u38b2_2;
import app.client.base.net.result.UploadResult;
import app.common.log.Logger;

public class CancelMatchSuccessConsumer implements u38b2_2<UploadResult> {
  public final MatchHostPresenter presenter;

  public CancelMatchSuccessConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(UploadResult uploadResult) {
    // Success is only logged; the presenter and the result are never used here.
    Logger.d("Match", "cancel match success");
  }
}
