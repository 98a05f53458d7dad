/*
 * Timer tick handler that runs the same match-button action as a click, once per emitted value,
 * ignoring the tick count.
 */
package app.match.host.quick;

import io.reactivex.functions.Consumer;

public class RefreshTickConsumer implements Consumer<Long> {
  public final QuickMatchActivity activity;

  public RefreshTickConsumer(QuickMatchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Long aLong) {
    QuickMatchActivity.onMatchButtonClick(activity);
  }
}
