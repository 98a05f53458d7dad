package app.match.host.quick;

import android.view.View;

/**
 * Holds a strong reference to the activity for as long as the view keeps this listener.
 */
public class ClickThrottleListener implements View.OnClickListener {
  public final QuickMatchActivity activity;

  public ClickThrottleListener(QuickMatchActivity activity) {
    this.activity = activity;
  }

  // Repeated clicks are throttled by the click aspect woven in at build time.
  @Override
  public void onClick(View v) {
    // Clicks go through the same static handler that the refresh ticks use.
    QuickMatchActivity.onMatchButtonClick(activity);
  }
}
