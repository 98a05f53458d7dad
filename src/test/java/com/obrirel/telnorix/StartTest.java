/*
 * Checks the app's start path under Robolectric with the looper's clock moved by hand. launch()
 * resolves the package's launch intent, checks that it names the splash, opens the splash with it
 * and waits for the permission wait dialog to close, so every timing below counts from the moment
 * the splash's wait begins. The tests then move time forward to see when the splash leaves and
 * which screen it starts: login for a new user, the main screen for a user with a session or a
 * saved skip.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.obrirel.telnorix.core.App;
import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.data.AppDatabase;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;

/**
 * The start: the host launches the manifest's launcher, the splash waits its time and opens login
 * (or the main screen for a signed-in or skipped user).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    public TelnorixSplash launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TelnorixSplash.class.getName(), launch.getComponent().getClassName());
        // The splash gets the very intent the launcher would send, so it starts as on a real
        // launch.
        TelnorixSplash splash = open(TelnorixSplash.class, launch);
        // The splash's time runs from the permissions' answer, which AndPermission checks on its own
        // thread behind a wait dialog: the test's clock moves on once that dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    @Test
    public void splashThenLogin() throws InterruptedException {
        TelnorixSplash splash = launch();
        assertNotNull(splash.findViewById(R.id.splash_panel));
        // App.initSdks ran to its end: EventBus, the purchase store and the activity tracker.
        assertTrue(EventBus.getDefault().isRegistered(App.getInstance()));
        assertNotNull(AppDatabase.getBoxStore());
        assertSame(splash, App.getInstance().getCurrentActivity());
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        // peek leaves the queue as it is, so next() below still finds the activity once it starts:
        // at 1700 ms nothing has started, at 1900 ms login has, so the default wait lies between
        // those two.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TelnorixLogin login = next(splash, TelnorixLogin.class);
        // The splash finishes itself as it hands over, so going back from login does not return to
        // it.
        assertTrue(splash.isFinishing());
        assertTrue(login.getIntent().getBooleanExtra("isSkip", false));
        assertEquals(View.VISIBLE, login.findViewById(R.id.v_google_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void splashTimeComesFromTheServerSetting() throws InterruptedException {
        PrefsUtil.putInt("splash_during", 500);
        TelnorixSplash splash = launch();
        // With splash_during set to 500 before launch, 450 ms starts nothing and 550 ms starts
        // login.
        ShadowLooper.idleMainLooper(450, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        next(splash, TelnorixLogin.class);
    }

    @Test
    public void signedInOrSkippedUserGoesToMain() throws InterruptedException {
        // A non-empty session marks the user as signed in before the splash decides where to go.
        UserManager.getManager().setSession("s1");
        TelnorixSplash splash = launch();
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals(TelnorixMain.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The empty session undoes the sign-in, so only the saved skip flag can send this second
        // launch to the main screen.
        UserManager.getManager().setSession("");
        PrefsUtil.putBoolean("is_skip", true);
        TelnorixSplash again = launch();
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals(TelnorixMain.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
