/*
 * Runnable that opens the screen after the splash: the main screen for a logged-in user, otherwise
 * the guide until the is_skip preference reads true, then the main screen.
 */
package app.telnorix.ui.act.other;

import android.content.Intent;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import app.ui.login.GuideActivity;
import app.user.manager.UserManager;
import app.ui.util.SpUtils;

public class SplashJumpTask implements Runnable {

    public final SplashActivity activity;

    public SplashJumpTask(SplashActivity sa) {
        this.activity = sa;
    }

    @Override
    public void run() {
        if (UserManager.getManager().isLoggedIn()) {
            // Whenever logged in skip guide
            activity.startActivity(new Intent(activity, LiLeMain.class));
        } else if (!SpUtils.getBoolean(activity, "is_skip", false)) {
            activity.startActivity(new Intent(activity, GuideActivity.class)
                    .putExtra("isSkip",true));
        } else {
            activity.startActivity(new Intent(activity, LiLeMain.class));
        }
        // Every branch finishes the splash activity after starting the next screen.
        activity.finish();
    }

}
