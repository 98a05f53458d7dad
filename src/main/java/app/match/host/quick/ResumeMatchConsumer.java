/*
 * Toggles matching on the quick-match screen each time the stream emits. The tick value is
 * ignored, so any delay or interval comes from the stream itself.
 */
package app.match.host.quick;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

import io.reactivex.functions.Consumer;

public class ResumeMatchConsumer implements Consumer<Long> {
  public final TelnorixAnQuickMatch match;

  public ResumeMatchConsumer(TelnorixAnQuickMatch match) {
    this.match = match;
  }

  @Override
  public void accept(Long aLong) {
    TelnorixAnQuickMatch.toggle(match);
  }
}
