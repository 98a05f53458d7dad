/*
 * Drives TelnorixMain under Robolectric against LocalBackend state and shared preferences: each
 * test seeds the backend or the "has_show_policy_dialog" flag, opens the screen and checks what it
 * shows. Every test but the first sets that flag to true beforehand, so the policy dialog does not
 * sit in front of the update dialog, the badge or the tab being checked. Dialogs are found either
 * by fragment tag or as ShadowDialog's latest dialog, and results that arrive later are awaited
 * with waitFor rather than asserted at once.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.LocalBackend;

/**
 * The main screen: the first-run policy dialog, the update dialog, the unread badge and the tab
 * that an intent asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTestSupport {

    /**
     * The policy dialog is committed as a fragment transaction, so pending transactions are
     * flushed first; without that, findFragmentByTag could return null even on a first start.
     */
    public static Fragment policy(TelnorixMain main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentByTag("policy");
    }

    @Test
    public void policyDialogShowsOnlyOnTheFirstStart() {
        // The flag has not been written yet, so this open counts as the first start and the dialog
        // is expected.
        TelnorixMain first = open(TelnorixMain.class, null);
        Fragment dialog = policy(first);
        assertNotNull(dialog);
        dialog.getView();
        ((androidx.fragment.app.DialogFragment) dialog).getDialog().findViewById(R.id.tv_agree).performClick();
        // Tapping agree is what writes the flag; the second open reads it as true and so adds no
        // "policy" fragment.
        assertTrue(PrefsUtil.getBoolean("has_show_policy_dialog", false));

        TelnorixMain second = open(TelnorixMain.class, null);
        assertNull(policy(second));
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        // A latest version higher than the app's own makes the update check show its dialog once
        // the backend answers.
        LocalBackend.state().latestVersion = "9.9.9";
        open(TelnorixMain.class, null);
        // The dialog appears only after the version answer arrives, so the test polls until the
        // latest dialog is a showing AlertDialog before casting it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_had_new_version),
                title.getText().toString());
    }

    @Test
    public void unreadMessagesShowOnTheBadge() throws Exception {
        signInWithGoogle("Reader", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        String me = UserManager.getManager().getUserId();
        String host = LocalBackend.state().addHost("Host", 2, "IN").uid;
        // Two messages from the host to this user, so the badge is expected to read "2".
        LocalBackend.state().addMessage(host, me, "hello");
        LocalBackend.state().addMessage(host, me, "are you there");
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        TextView badge = main.findViewById(R.id.tv_unread);
        // The badge turns visible only once the unread count comes back, so its text is read after
        // this wait.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void positionExtraOpensThatTab() {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        // Position 3 is the fourth page of the zero-based pager, which the tab bar marks by
        // selecting tab_me.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnorixMain.class)
                .putExtra("position", 3);
        TelnorixMain main = open(TelnorixMain.class, intent);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
    }

    @Test
    public void forcedUpdateOffersOnlyUpgradeOrExit() throws Exception {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        LocalBackend.state().latestVersion = "9.9.9";
        // With updateForce set, the dialog must not be cancelable, which leaves its two buttons as
        // the only way out.
        LocalBackend.state().updateForce = true;
        TelnorixMain main = open(TelnorixMain.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        // The negative button exits: the test passes once the main screen is finishing.
        waitFor(main::isFinishing);
    }
}
