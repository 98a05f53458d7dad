/*
 * Fills TelnorixAuQuickMatch's radar view. The current user's head image goes in the centre, and
 * the activity's head list becomes the data when there is one.
 */
package app.match.quickmatch.presenter;

import app.user.manager.UserManager;

import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

public class QuickMatchViewSetupTask implements Runnable {
    public final TelnorixAuQuickMatch quickMatch;

    public QuickMatchViewSetupTask(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }


    @Override
    public void run() {
        quickMatch.radarView.setCenterImage(UserManager.getManager().getHeadUrl());
        // When the head list is null, setData is skipped, so the radar keeps whatever data it
        // already had.
        if (TelnorixAuQuickMatch.getHeadList(quickMatch) != null)
            quickMatch.radarView.setData(TelnorixAuQuickMatch.getHeadList(quickMatch));
    }
}
