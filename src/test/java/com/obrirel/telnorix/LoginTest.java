/*
 * Walks the login flows with a sign-in helper that takes a cancel flag. It checks the next
 * activity started through startedClass, the user state in UserManager, and the requests
 * LocalBackend recorded. A new account passes the language screen, while a returning account with
 * needInfo cleared goes straight to main. Skip sets the is_skip preference, and a gated action
 * then raises a go_login fragment. The logout test swaps in NoExit while the restart runs, so an
 * exit call throws instead of ending the JVM, and restores the previous manager in finally.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvpa.settings.language.TelnorixLanguageChoose;
import com.obrirel.telnorix.ui.act.mvpa.settings.setting.TelnorixSettings;
import com.obrirel.telnorix.ui.act.other.TelnorixSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.bean.SettingsListBean;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.LocalBackend;

/**
 * Log in with the sign-in stand-ins, the language step of a new account, skip, a login-gated
 * action, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    public static String startedClass(android.app.Activity activity) {
        // peekNextStartedActivity reads the next started intent without consuming it, so repeated
        // polls see the same one, and it returns null when nothing has started.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void newAccountChoosesALanguageThenReachesMain() throws Exception {
        TelnorixLogin login = signInWithGoogle("New Person", false);
        waitFor(() -> TelnorixLanguageChoose.class.getName().equals(startedClass(login)));
        assertEquals("New Person", UserManager.getManager().getUserName());
        TelnorixLanguageChoose choose = next(login, TelnorixLanguageChoose.class);
        RecyclerView list = choose.findViewById(R.id.languageListView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Measure and layout give the list a phone-sized area, so view holders exist to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 1 picks a language other than the first.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(choose.findViewById(R.id.btn_skip));
        waitFor(() -> TelnorixMain.class.getName().equals(startedClass(choose)));
        // Shows the language list was fetched from the backend.
        assertFalse(LocalBackend.requests("/sundry/translate/lang").isEmpty());
    }

    @Test
    public void returningAccountGoesStraightToMain() throws Exception {
        TelnorixLogin first = signInWithGoogle("Returning", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        String uid = UserManager.getManager().getUserId();
        // The account has set its language before, so the server needs no more info.
        LocalBackend.state().users.get(uid).needInfo = false;
        // A local logout only, so the second sign-in goes through login again.
        UserManager.getManager().logout();

        TelnorixLogin again = signInWithGoogle("Returning", false);
        waitFor(() -> TelnorixMain.class.getName().equals(startedClass(again)));
        // The same uid shows the second sign-in reached the existing account and did not create a
        // new one.
        assertEquals(uid, UserManager.getManager().getUserId());
        assertTrue(UserManager.getManager().isLoggedIn());
    }

    @Test
    public void cancelledSignInStaysOnLogin() throws Exception {
        TelnorixLogin login = signInWithGoogle("Nobody", true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_request_cancel),
                ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getManager().isLoggedIn());
        // The cancelled sign-in never reached the backend's login.
        assertTrue(LocalBackend.requests("/user/login").isEmpty());
    }

    @Test
    public void skipOpensMainAndAGatedActionAsksToLogIn() throws Exception {
        TelnorixLogin login = open(TelnorixLogin.class, new Intent(RuntimeEnvironment.getApplication(),
                TelnorixLogin.class).putExtra("isSkip", true));
        tap(login.findViewById(R.id.tv_skip));
        assertTrue(PrefsUtil.getBoolean("is_skip", false));
        TelnorixMain main = next(login, TelnorixMain.class);
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        waitFor(() -> main.findViewById(R.id.head_img) != null);
        tap(main.findViewById(R.id.head_img));
        // The go_login fragment's commit is pending until executed, so the lookup needs this
        // first.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("go_login"));
    }

    /** Stands for the process end that the app's restart asks for, which would end the test run. */
    public static class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Turns the exit into an exception the restart path throws, in place of ending the
            // test process.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void logoutReturnsToLoginAndARestartShowsLogin() throws Exception {
        signInWithGoogle("Leaving", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        TelnorixSettings settings = open(TelnorixSettings.class, null);
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        int row = 0;
        // Finds the index of the settings row of type 6, the row this test taps to log out.
        while (((SettingsListBean) adapter.getData().get(row)).type != 6) {
            row++;
        }
        list.measure(0, 0);
        // A 4000-pixel height lets the list bind a holder for a row far down it.
        list.layout(0, 0, 1080, 4000);
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            tap(list.findViewHolderForAdapterPosition(row).itemView);
            // The restart shows up as the splash screen being started.
            waitFor(() -> TelnorixSplash.class.getName().equals(startedClass(settings)));
        } finally {
            System.setSecurityManager(system);
        }
        assertFalse(UserManager.getManager().isLoggedIn());
        assertFalse(LocalBackend.requests("/user/logout").isEmpty());

        TelnorixSplash splash = next(settings, TelnorixSplash.class);
        // The splash's time runs once AndPermission's check, on its own thread, closes its wait dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper by 1800 ms; the assertion below relies on the splash's timer
        // having fired and started the login screen.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals(TelnorixLogin.class.getName(), startedClass(splash));
    }
}
