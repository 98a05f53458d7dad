/*
 * Runnable that leaves the splash screen and then finishes it. A logged-in user, or one whose
 * "is_skip" preference is true, goes to TelnorixMain; anyone else goes to TelnorixLogin with an
 * "isSkip" extra set to true.
 */
package app.telnorix.ui.act.other;

import android.content.Intent;

import app.user.manager.UserManager;
import app.ui.helper2.PrefsUtil;
import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

public class SplashNavigator implements Runnable {
    public final TelnorixSplash activity;

    public SplashNavigator(TelnorixSplash telnorixSplash) {
        this.activity = telnorixSplash;
    }

    @Override
    public void run() {
        if (UserManager.getManager().isLoggedIn()) {
            this.activity.startActivity(new Intent(this.activity, TelnorixMain.class));
        } else if (PrefsUtil.getBoolean(this.activity, "is_skip", false)) {
            this.activity.startActivity(new Intent(this.activity, TelnorixMain.class));
        } else {
            TelnorixSplash telnorixSplash = this.activity;
            Intent intent = new Intent(this.activity, TelnorixLogin.class);
            intent.putExtra("isSkip", true);
            telnorixSplash.startActivity(intent);
        }
        // Runs in every branch, so pressing back on the next screen does not return to the splash.
        this.activity.finish();
    }
}
