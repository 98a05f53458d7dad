/*
 * Fills MatchingActivity's radar view. The current user's head image from UserManager goes in the
 * centre, and the activity's head list is set as data only when it is non-null.
 */
package app.match.quickmatch.presenter;

import app.user.manager.UserManager;

public class MatchingViewSetupTask implements Runnable {
    public final MatchingActivity activity;

    public MatchingViewSetupTask(MatchingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.radarView.setCenterImage(UserManager.getManager().getHeadUrl());
        if (MatchingActivity.getHeads(activity) != null)
            activity.radarView.setData(MatchingActivity.getHeads(activity));
    }
}
