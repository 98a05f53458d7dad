package com.obrirel.telnorix;

import static com.obrirel.telnorix.PremiumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirel.telnorix.model.response.NotificationInfo;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import app.notify.NotifyRequest;
import app.ui.helper2.PrefsUtil;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * The daily sign-in and the prize wheel: the screen signs the day in as it opens, shows the week
 * and the spins the backend holds, and the wheel stops on the prize the backend picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    /** A Wednesday, and the Monday and Thursday of its week. */
    public static final LocalDate MONDAY = LocalDate.of(2025, 6, 9);
    public static final LocalDate WEDNESDAY = LocalDate.of(2025, 6, 11);
    public static final LocalDate THURSDAY = LocalDate.of(2025, 6, 12);

    /** Signs a new account in through the login screen and returns it as the backend holds it. */
    public static BackendState.User signedInUser(String name) throws InterruptedException {
        signInWithGoogle(name, false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        return LocalBackend.state().users.get(UserManager.getManager().getUserId());
    }

    /** Sets the backend's today. */
    public static void today(LocalDate day) {
        LocalBackend.state().clock = Clock.fixed(day.atTime(12, 0).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
    }

    public static void signedOn(BackendState.User user, LocalDate... days) {
        TreeSet<Long> epochDays = new TreeSet<>();
        Arrays.stream(days).forEach(day -> epochDays.add(day.toEpochDay()));
        LocalBackend.state().signIns.put(user.uid, epochDays);
    }

    /** Opens the sign-in screen and waits until it shows the backend's config. */
    public static TelnorixSignIn openSignIn() throws InterruptedException {
        TelnorixSignIn signIn = open(TelnorixSignIn.class, null);
        waitFor(() -> signIn.checkInConfig != null);
        return signIn;
    }

    /** The text of the prize under the wheel's pointer (item 0 sits under it before a turn). */
    public static String prizeUnderPointer(TelnorixSignIn signIn) {
        String[] items = signIn.wheelView.panView.items;
        float sector = 360f / items.length;
        float turned = signIn.wheelView.panView.getRotation() % 360f;
        return items[Math.round((360f - turned) / sector) % items.length];
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void signingInCreditsTheDayAndTheWheelStopsOnTheBackendsPrize() throws Exception {
        BackendState.User user = signedInUser("Signer");
        open(TelnorixMain.class, null);
        waitFor(() -> PrefsUtil.getInt("sign_switch_status", 0) == 1);
        // The Me tab reads the server's switch as it is built: the entry shows from the next start.
        TelnorixMain main = open(TelnorixMain.class, null);
        View entry = main.findViewById(R.id.view_item_sign_in);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        TelnorixSignIn signIn = next(main, TelnorixSignIn.class);
        waitFor(() -> signIn.checkInConfig != null);

        // Opening the screen signed today in: the week's first reward and a spin.
        assertEquals(LocalBackend.state().weekRewards[0], user.gold);
        assertEquals(1, LocalBackend.state().signIns.get(user.uid).size());
        Dialog signed = shownDialog();
        assertEquals(text(R.string.prize_sign_days),
                ((TextView) signed.findViewById(R.id.tv_prize_congratulation2)).getText().toString());
        signed.dismiss();
        assertEquals(1, signIn.signAdapter.totalDay);
        assertEquals(text(R.string.text_current_wheel_count, 1), signIn.wheelCountText.getText().toString());
        assertEquals("Day 2", signIn.dayText.getText().toString());

        // The wheel spins once its prize images have come from the backend.
        waitFor(() -> TelnorixSignIn.getLoadedCount(signIn) == LocalBackend.state().prizes.size());
        tap(signIn.wheelView.centerView);
        waitFor(() -> signIn.prizeResponse != null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        BackendState.Prize prize = LocalBackend.state().prizes.get(signIn.prizeResponse.id - 1);
        assertEquals(prize.prize, prizeUnderPointer(signIn));
        assertEquals(LocalBackend.state().weekRewards[0] + prize.gold, user.gold);
        assertEquals(0, user.wheelCount);
        assertEquals(text(R.string.gold, prize.gold),
                ((TextView) shownDialog().findViewById(R.id.tv_prize_congratulation2)).getText().toString());
        assertEquals(text(R.string.text_current_wheel_count, 0), signIn.wheelCountText.getText().toString());

        // The next start shows the new balance on the Me tab.
        tap(signIn.findViewById(R.id.iv_back));
        TextView gold = open(TelnorixMain.class, null).findViewById(R.id.gold);
        waitFor(() -> text(R.string.balance_gold, String.valueOf(user.gold)).equals(gold.getText().toString()));
    }

    @Test
    public void aSecondSignInOnADayIsRefusedAndTheWeekFollowsTheBackend() throws Exception {
        BackendState.User user = signedInUser("Regular");
        today(WEDNESDAY);
        signedOn(user, MONDAY, WEDNESDAY);
        TelnorixSignIn again = openSignIn();
        assertEquals(1, LocalBackend.requests("/sundry/sign_in/start").size());
        assertEquals(0, user.gold);
        assertEquals(2, again.signAdapter.totalDay);
        // The refusal is the app's cue to show the day as it is, without a message.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shownDialog());

        // The next day's visit signs in again: the week's third sign-in.
        today(THURSDAY);
        TelnorixSignIn nextDay = openSignIn();
        assertEquals(LocalBackend.state().weekRewards[2], user.gold);
        assertEquals(3, nextDay.signAdapter.totalDay);
        assertTrue(shownDialog() != null);
    }

    @Test
    public void theWheelNeedsASpinLeft() throws Exception {
        BackendState.User user = signedInUser("Spinner");
        today(WEDNESDAY);
        signedOn(user, WEDNESDAY);
        user.wheelCount = 1;
        TelnorixSignIn signIn = openSignIn();
        waitFor(() -> TelnorixSignIn.getLoadedCount(signIn) == LocalBackend.state().prizes.size());

        // The spin was used elsewhere after the screen loaded: the backend refuses the draw.
        user.wheelCount = 0;
        tap(signIn.wheelView.centerView);
        waitFor(() -> "no spins left".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(R.string.text_current_wheel_count, 0).equals(signIn.wheelCountText.getText().toString()));
        assertEquals(0, user.gold);
        assertFalse(signIn.drawing);

        // With no spins on the screen, a tap asks the backend for nothing.
        waitFor(() -> TelnorixSignIn.getLoadedCount(signIn) == LocalBackend.state().prizes.size());
        tap(signIn.wheelView.centerView);
        assertEquals(text(R.string.text_no_wheel_count), ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalBackend.requests("/sundry/prize_wheel/start").size());
    }

    @Test
    public void aVipUserGetsTheVipLayout() throws Exception {
        BackendState.User user = signedInUser("Member");
        TelnorixSignIn plain = openSignIn();
        assertEquals(R.drawable.sign_in_wheel_click,
                shadowOf(((ImageView) plain.findViewById(R.id.iv_click)).getDrawable()).getCreatedFromResId());

        user.vip = true;
        open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().isVip());
        TelnorixSignIn vip = openSignIn();
        ViewGroup content = vip.findViewById(android.R.id.content);
        assertEquals(R.drawable.sign_in_wheel_bg_vip,
                shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.vuc_small_spin_gold,
                shadowOf(((ImageView) vip.findViewById(R.id.iv_click)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theWeeklyDialogAndThePushOpenTheSignIn() throws Exception {
        signedInUser("Weekly");
        TelnorixMain main = open(TelnorixMain.class, null);
        DialogHelper.showSignDialog(main, 2, false);
        Dialog weekly = shownDialog();
        assertEquals(text(R.string.day_sign, 3), ((TextView) weekly.findViewById(R.id.tv_day)).getText().toString());
        tap(weekly.findViewById(R.id.tv_confirm));
        assertFalse(weekly.isShowing());
        next(main, TelnorixSignIn.class);

        NotificationInfo info = new NotificationInfo();
        info.t = "1008";
        Intent push = new NotifyRequest(main, info).getIntent().getIntent();
        assertEquals(TelnorixSignIn.class.getName(), push.getComponent().getClassName());
    }
}
