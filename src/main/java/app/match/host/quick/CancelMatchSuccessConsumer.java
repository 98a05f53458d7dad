/*
 * Success callback for a match-cancel request. It ignores the returned upload result and the held
 * presenter, and only writes a debug log entry under the "Match" tag.
 */
package app.match.host.quick;

import io.reactivex.functions.Consumer;
import app.main.module.net.result.UploadResult;
import app.util.log.Logger;

public class CancelMatchSuccessConsumer implements Consumer<UploadResult> {
  public final MatchHostPresenter presenter;

  public CancelMatchSuccessConsumer(MatchHostPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(UploadResult uploadResult) {
    Logger.d("Match", "cancel match success");
  }
}
