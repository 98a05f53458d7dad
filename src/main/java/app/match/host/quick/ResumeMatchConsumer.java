package app.match.host.quick;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

import u1e3c.u38b2.u38b2.u38b2_2;

public class ResumeMatchConsumer implements u38b2_2<Long> {
  public final TelnorixAnQuickMatch match;

  public ResumeMatchConsumer(TelnorixAnQuickMatch match) {
    this.match = match;
  }

  @Override
  public void accept(Long aLong) {
    // Each emitted tick toggles matching once; the tick value is ignored.
    TelnorixAnQuickMatch.triggerToggle(match);
  }
}
