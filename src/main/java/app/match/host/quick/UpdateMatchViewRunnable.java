/*
 * Refreshes a TelnorixAnQuickMatch's radar view. It sets the center image to the current user's
 * head URL from UserManager, then passes the screen's head list to the radar only when that list
 * is non-null.
 */
package app.match.host.quick;

import app.user.manager.UserManager;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

public class UpdateMatchViewRunnable implements Runnable {

    public final TelnorixAnQuickMatch quickMatch;

    public UpdateMatchViewRunnable(TelnorixAnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public void run() {
        // Set center image
        quickMatch.radarView.setCenterImage(UserManager.getManager().getHeadUrl());
        // Refresh quickMatch view
        if (null != TelnorixAnQuickMatch.getData(quickMatch)) {
            quickMatch.radarView.setData(TelnorixAnQuickMatch.getData(quickMatch));
        }
    }
}
