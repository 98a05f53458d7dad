/*
 * Refreshes the activity's radar view: the current user's head image URL becomes the centre image,
 * and the activity's data is passed on when present.
 */
package app.match.host.quick;

import app.user.manager.UserManager;

public class CenterImageUpdater implements Runnable {
  public final QuickMatchActivity activity;

  public CenterImageUpdater(QuickMatchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.radarView.setCenterImage(UserManager.getManager().getHeadUrl());
    // Without this check, setData would receive null while no data exists yet.
    if (QuickMatchActivity.getData(activity) != null) {
      activity.radarView.setData(QuickMatchActivity.getData(activity));
    }
  }
}
