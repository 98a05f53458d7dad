package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.login.login.TelnorixLogin;
import com.obrirel.telnorix.model.VChatMsg;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.recommend.TelnorixAuRecommendDialog;
import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;
import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;
import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.match.host.quick.MatchHostPresenter;
import app.ui.explore.userlist.UserListFragment;
import app.ui.explore.userlist.VideoChatFragment;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * Quick match from the explore page's banner. A viewer (gender 1) is matched with a host
 * (/chat/match) and calls her; a host (gender 2, the app's isMale) is offered a viewer over IM
 * and calls him. Then the premium and accept-talk gates, cancelling, and no match.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchTest extends AppTestSupport {

    /** The match screens' timers (RxJava's computation scheduler), moved on by the test. */
    public final TestScheduler clock = new TestScheduler();
    /** How many repeating timers the app has put on the clock. */
    public final AtomicInteger repeating = new AtomicInteger();

    @Before
    public void takeTheClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new Scheduler() {
            @Override
            public Worker createWorker() {
                return clock.createWorker();
            }

            @Override
            public long now(TimeUnit unit) {
                return clock.now(unit);
            }

            @Override
            public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
                Disposable timer = super.schedulePeriodicallyDirect(run, initialDelay, period, unit);
                repeating.incrementAndGet();
                return timer;
            }
        });
    }

    @After
    public void giveTheClockBack() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Moves the timers on by the given seconds and lets what they started run. */
    public void advance(long seconds) throws InterruptedException {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        waitFor(() -> true);
    }

    /** Signs in with Google (a new viewer account) and returns the backend's account. */
    public static BackendState.User signIn(String name) throws Exception {
        TelnorixLogin login = signInWithGoogle(name, false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        // The new account's language step is not what these tests are about.
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        return LocalBackend.state().users.get(UserManager.getManager().getUserId());
    }

    /** Makes the account a host, as the backend reports it. */
    public static void makeHost(BackendState.User user) {
        user.host = true;
        user.gender = 2;
    }

    /** A viewer account who is online, as the host's lists show it. */
    public static BackendState.User addViewer(String name) {
        BackendState.User viewer = new BackendState.User();
        viewer.uid = LocalBackend.state().newId();
        viewer.name = name;
        viewer.gender = 1;
        viewer.head = "http://127.0.0.1/" + name + ".png";
        synchronized (LocalBackend.state()) {
            LocalBackend.state().users.put(viewer.uid, viewer);
        }
        return viewer;
    }

    /**
     * Opens the main screen and the explore page of its first tab, once the app holds the
     * account's /user/me, and returns that page.
     */
    public static UserListFragment openExplore(BackendState.User me) throws Exception {
        VideoChatFragment tab = BrowseTest.openMain();
        waitFor(() -> UserManager.getManager().getGender() == me.gender
                && UserManager.getManager().isPremium() == me.premium);
        ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        tab.getChildFragmentManager().executePendingTransactions();
        return BrowseTest.page(tab, UserListFragment.class);
    }

    /** The match dialog the viewer's screen shows, once it is up. */
    public static Dialog matchDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_found_match_name) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Says yes to the question the screen asks when the person leaves it while matching. */
    public static void leave(android.app.Activity screen) throws InterruptedException {
        screen.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(screen::isFinishing);
    }

    /** The explore page the last viewerMatching opened. */
    public UserListFragment explore;

    /** A premium viewer's quick-match screen, opened from the banner and matching. */
    public TelnorixAnQuickMatch viewerMatching(String name) throws Exception {
        BackendState.User me = signIn(name);
        me.premium = true;
        explore = openExplore(me);
        return viewerMatchingAgain();
    }

    /** Taps the banner of the explore page again and returns the quick-match screen, matching. */
    public TelnorixAnQuickMatch viewerMatchingAgain() throws Exception {
        int timers = repeating.get();
        tap(explore.bannerView);
        TelnorixAnQuickMatch match = next(explore.getActivity(), TelnorixAnQuickMatch.class);
        // The screen starts matching once it has the user's /user/me. Its countdown gets on the
        // clock from an io thread: the clock waits for it, as no real time passes meanwhile.
        waitFor(() -> match.isMatching && repeating.get() > timers);
        return match;
    }

    @Test
    public void viewerIsMatchedWithAHostAndCallsHer() throws Exception {
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        LocalBackend.state().addHost("Bela", 2, "BR").online = 0;
        TelnorixAnQuickMatch match = viewerMatching("Ravi");
        String me = UserManager.getManager().getUserId();

        advance(5);
        Dialog found = matchDialog();
        assertEquals("Asha", ((TextView) found.findViewById(R.id.tv_found_match_name)).getText().toString());
        assertFalse(match.isMatching);
        assertEquals(asha.uid, LocalBackend.state().hostMatches.get(me));

        tap(found.findViewById(R.id.tv_dialog_chat));
        Intent call = shadowOf(match).getNextStartedActivity();
        assertEquals(TelnorixCallingWait.class.getName(), call.getComponent().getClassName());
        VChatMsg msg = (VChatMsg) call.getSerializableExtra("data");
        assertEquals(asha.uid, msg.aid);
        assertEquals(0, msg.type);
        assertEquals(2, msg.gender);
        assertTrue(msg.isSelfCaller);
    }

    @Test
    public void hostIsOfferedAViewerAndCallsHim() throws Exception {
        BackendState.User me = signIn("Asha");
        makeHost(me);
        BackendState.User ravi = addViewer("Ravi");
        BackendState.User sam = addViewer("Sam");
        addViewer("Tom").randomCall = 0;
        UserListFragment explore = openExplore(me);
        // The banner's faces are the viewers the host can be matched with.
        waitFor(() -> explore.headUrls.size() == 2);
        assertEquals(ravi.head, explore.headUrls.get(0));
        assertEquals(sam.head, explore.headUrls.get(1));
        tap(explore.bannerView);
        TelnorixAuQuickMatch match = next(explore.getActivity(), TelnorixAuQuickMatch.class);
        assertEquals(explore.headUrls, match.mData);

        tap(match.matchButton);
        advance(0);
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        assertEquals(1, LocalBackend.requests("/match/random_call/start").size());
        TelnorixAuRecommendDialog offer = next(match, TelnorixAuRecommendDialog.class);
        assertEquals(ravi.uid, offer.aid);
        assertEquals("Ravi", ((TextView) offer.findViewById(R.id.tv_name)).getText().toString());
        // The offer stopped matching, and the backend took the host out of quick match.
        waitFor(() -> LocalBackend.requests("/match/random_call/end").size() == 1);
        assertFalse(LocalBackend.state().randomCall.contains(me.uid));

        // The call asks for the camera and microphone, which the person grants.
        tap(offer.findViewById(R.id.bt_chat));
        waitFor(offer::isFinishing);
        shadowOf(match).receiveResult(offer.getIntent(), shadowOf(offer).getResultCode(), null);
        Intent call = shadowOf(match).getNextStartedActivity();
        assertEquals(TelnorixCallingWait.class.getName(), call.getComponent().getClassName());
        VChatMsg msg = (VChatMsg) call.getSerializableExtra("data");
        assertEquals(ravi.uid, msg.aid);
        assertEquals(0, msg.type);
        assertEquals(2, msg.fromType);
        assertTrue(msg.isSelfCaller);
    }

    @Test
    public void viewerWithoutPremiumIsOfferedTheSubscriptionUnlessTheServerSaysOtherwise() throws Exception {
        BackendState.User me = signIn("Ravi");
        UserListFragment explore = openExplore(me);
        tap(explore.bannerView);
        next(explore.getActivity(), TelnorixSubscriptionDialog.class);
        assertNull(shadowOf(explore.getActivity()).getNextStartedActivity());

        // call_click_status of the server's config lifts the gate.
        LocalBackend.state().config.put("call_click_status", 1);
        UserListFragment again = openExplore(me);
        waitFor(() -> PrefsUtil.getInt("call_click_status", 0) == 1);
        tap(again.bannerView);
        next(again.getActivity(), TelnorixAnQuickMatch.class);
    }

    @Test
    public void hostWhoTurnedTalkOffIsSentToTheMeTab() throws Exception {
        BackendState.User me = signIn("Asha");
        makeHost(me);
        me.acceptTalk = 0;
        addViewer("Ravi");
        UserListFragment explore = openExplore(me);
        waitFor(() -> !UserManager.getManager().isAcceptTalk());
        tap(explore.bannerView);
        Intent intent = shadowOf(explore.getActivity()).getNextStartedActivity();
        assertEquals(TelnorixMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", 0));
        waitFor(() -> ShadowToast.showedToast(explore.getString(R.string.toast_quick_match_unavailable)));
        assertTrue(LocalBackend.requests("/match/random_call/start").isEmpty());
    }

    @Test
    public void viewerDecliningIsMatchedAgainAndCancellingLeaves() throws Exception {
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        BackendState.User bela = LocalBackend.state().addHost("Bela", 2, "BR");
        TelnorixAnQuickMatch match = viewerMatching("Ravi");
        String me = UserManager.getManager().getUserId();
        advance(5);
        // No: the backend is told, and matching starts again with the next host.
        tap(matchDialog().findViewById(R.id.tv_dialog_no));
        waitFor(() -> LocalBackend.requests("/chat/match_cancel").size() == 1);
        assertEquals(asha.uid, LocalBackend.requests("/chat/match_cancel").get(0).query.get("aid"));
        waitFor(() -> !LocalBackend.state().hostMatches.containsKey(me));
        assertTrue(match.isMatching);
        advance(5);
        Dialog second = matchDialog();
        assertEquals("Bela", ((TextView) second.findViewById(R.id.tv_found_match_name)).getText().toString());
        // Cancel: the backend is told and the screen closes.
        tap(second.findViewById(R.id.tv_dialog_yes));
        waitFor(() -> LocalBackend.requests("/chat/match_cancel").size() == 2);
        assertEquals(bela.uid, LocalBackend.requests("/chat/match_cancel").get(1).query.get("aid"));
        assertTrue(match.isFinishing());
        waitFor(() -> LocalBackend.state().hostMatches.isEmpty());

        // Leaving while matching asks first, and then no more requests go out.
        TelnorixAnQuickMatch other = viewerMatchingAgain();
        leave(other);
        int asked = LocalBackend.requests("/chat/match").size();
        advance(10);
        assertEquals(asked, LocalBackend.requests("/chat/match").size());
    }

    @Test
    public void viewerWithNoHostOnlineTimesOutAndMatchesAgain() throws Exception {
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN");
        asha.online = 0;
        TelnorixAnQuickMatch match = viewerMatching("Ravi");
        MatchHostPresenter presenter = (MatchHostPresenter) match.mPresenter;
        // A try every ten seconds: five to ask, five to wait after an answer that names no host.
        for (int i = 1; i <= 3; i++) {
            advance(5);
            int tries = i;
            waitFor(() -> LocalBackend.requests("/chat/match").size() == tries);
            waitFor(() -> presenter.retry == tries);
            advance(5);
        }
        String timeout = match.getString(R.string.match_timeout);
        assertTrue(match.isMatching);
        assertFalse(ShadowToast.showedToast(timeout));
        // Thirty seconds are up.
        advance(1);
        assertTrue(ShadowToast.showedToast(timeout));
        assertFalse(match.isMatching);

        // A second later it matches again, and finds the host who came online.
        asha.online = 1;
        advance(1);
        assertTrue(match.isMatching);
        advance(5);
        assertEquals("Asha", ((TextView) matchDialog().findViewById(R.id.tv_found_match_name)).getText().toString());
    }

    @Test
    public void hostWithNoViewerKeepsScanningUntilSheLeaves() throws Exception {
        BackendState.User me = signIn("Asha");
        makeHost(me);
        UserListFragment explore = openExplore(me);
        tap(explore.bannerView);
        TelnorixAuQuickMatch match = next(explore.getActivity(), TelnorixAuQuickMatch.class);
        tap(match.matchButton);
        advance(0);
        waitFor(() -> LocalBackend.state().randomCall.contains(me.uid));
        // Every thirty seconds she asks again; with no viewer nothing is offered.
        advance(30);
        waitFor(() -> LocalBackend.requests("/match/random_call/start").size() == 2);
        waitFor(() -> true);
        assertNull(shadowOf(match).getNextStartedActivity());
        assertTrue(match.isMatching);

        // Leaving asks first, then stops matching and tells the backend.
        leave(match);
        waitFor(() -> !LocalBackend.state().randomCall.contains(me.uid));
        advance(30);
        assertEquals(2, LocalBackend.requests("/match/random_call/start").size());
    }
}
