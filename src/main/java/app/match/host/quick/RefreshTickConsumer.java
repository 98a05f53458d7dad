package app.match.host.quick;

import u1e3c.u38b2.u38b2.u38b2_2;

public class RefreshTickConsumer implements u38b2_2<Long> {
  public final QuickMatchActivity activity;

  public RefreshTickConsumer(QuickMatchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Long aLong) {
    // Each tick takes the same path as a tap on the match button.
    QuickMatchActivity.onMatchButtonClick(activity);
  }
}
