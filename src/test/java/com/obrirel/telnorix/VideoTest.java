package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.model.UserVideoResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlayViewPager;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvp.me.wallet.wallet.TelnorixWallet;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import app.video.tab.VideoListFragment;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImServer;

/**
 * Private videos (watch, or unlock with gold) and the video feed tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestSupport {

    /** Signs a viewer holding this much gold in and opens the main screen. */
    public static TelnorixMain signIn(int gold) throws InterruptedException {
        LocalBackend.state().newUserGold = gold;
        return ProfileTest.signIn();
    }

    /** The signed-in viewer's account on the backend. */
    public static BackendState.User viewer() {
        return LocalBackend.state().users.get(UserManager.getManager().getUserId());
    }

    /** The video page a player screen shows, once its info has arrived. */
    public static VideoPlayFragment shown(TelnorixVideoPlayViewPager player) throws InterruptedException {
        player.getSupportFragmentManager().executePendingTransactions();
        VideoPlayFragment fragment = null;
        for (Fragment page : player.getSupportFragmentManager().getFragments()) {
            fragment = page instanceof VideoPlayFragment ? (VideoPlayFragment) page : fragment;
        }
        VideoPlayFragment found = fragment;
        waitFor(() -> found.videoInfo != null);
        return found;
    }

    /** Opens the player on one video, as a profile's video grid does. */
    public static VideoPlayFragment play(Activity from, BackendState.Video video) throws InterruptedException {
        UserVideoResponse item = new UserVideoResponse();
        item.vid = video.vid;
        List<UserVideoResponse> list = new ArrayList<>();
        list.add(item);
        TelnorixVideoPlayViewPager.launch(from, list, 0);
        return shown(next(from, TelnorixVideoPlayViewPager.class));
    }

    /** Whether the page plays the video: the player shows, given its address, and the lock is gone. */
    public static boolean plays(VideoPlayFragment fragment, BackendState.Video video) {
        return fragment.videoPlayer.getVisibility() == View.VISIBLE && video.url.equals(fragment.videoPlayer.getUrl())
                && fragment.mLayout.getVisibility() == View.GONE;
    }

    /** Whether the page shows the video locked, with its price. */
    public static boolean locked(VideoPlayFragment fragment, BackendState.Video video) {
        return fragment.mLayout.getVisibility() == View.VISIBLE && fragment.videoPlayer.getVisibility() == View.GONE
                && String.valueOf(video.price).equals(fragment.priceText.getText().toString());
    }

    @Test
    public void buyAPrivateVideoWithGold() throws Exception {
        BackendState.User host = ProfileTest.hostWithPhotos("Asha", 0);
        BackendState.Video video = ProfileTest.addVideo(host.uid, 30);
        TelnorixMain main = signIn(100);
        TelnorixHomePage page = ProfileTest.openProfile(main, host.uid);
        waitFor(() -> page.videoAdapter.getData().size() == 1);
        RecyclerView videos = page.findViewById(R.id.home_video_recycler);
        ProfileTest.layout(page.getWindow().getDecorView());
        tap(videos.findViewHolderForAdapterPosition(0).itemView);
        VideoPlayFragment fragment = shown(next(page, TelnorixVideoPlayViewPager.class));
        assertTrue(locked(fragment, video));

        tap(fragment.priceText);
        waitFor(() -> plays(fragment, video));
        assertEquals(70, viewer().gold);
        assertEquals(30, host.gold);
        assertTrue(video.buyers.contains(viewer().uid));

        // The wallet, opened from the Me tab, shows the balance the backend now holds.
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(3, false);
        tap(main.fragments.get(3).getView().findViewById(R.id.wallet_item));
        TelnorixWallet wallet = next(main, TelnorixWallet.class);
        waitFor(() -> "70".equals(wallet.goldText.getText().toString()));
    }

    @Test
    public void boughtFreeOrPremiumVideosPlayWithoutPaying() throws Exception {
        BackendState.User host = ProfileTest.hostWithPhotos("Bela", 0);
        BackendState.Video bought = ProfileTest.addVideo(host.uid, 30);
        BackendState.Video free = ProfileTest.addVideo(host.uid, 0);
        BackendState.Video other = ProfileTest.addVideo(host.uid, 40);
        TelnorixMain main = signIn(0);
        bought.buyers.add(viewer().uid);
        assertTrue(plays(play(main, bought), bought));
        assertTrue(plays(play(main, free), free));
        assertTrue(locked(play(main, other), other));

        // A premium viewer (as the main screen learns when it starts) watches every video.
        viewer().premium = true;
        TelnorixMain again = open(TelnorixMain.class, null);
        waitFor(() -> UserManager.getManager().isPremium());
        assertTrue(plays(play(again, other), other));
        assertTrue(LocalBackend.requests("/video/pay").isEmpty());
        assertEquals(0, host.gold);
    }

    @Test
    public void lockedVideoWantsEnoughGoldOrPremium() throws Exception {
        BackendState.User host = ProfileTest.hostWithPhotos("Cara", 0);
        BackendState.Video cheap = ProfileTest.addVideo(host.uid, 30);
        BackendState.Video dear = ProfileTest.addVideo(host.uid, 60);
        TelnorixMain main = signIn(50);

        // Less gold than the price: the store opens and nothing is paid.
        VideoPlayFragment fragment = play(main, dear);
        tap(fragment.priceText);
        next(fragment.getActivity(), TelnorixStore.class);
        assertTrue(LocalBackend.requests("/video/pay").isEmpty());

        // Watching free needs premium or VIP: the subscription offer opens instead.
        tap(fragment.payButton);
        next(fragment.getActivity(), TelnorixSubscriptionDialog.class);
        assertTrue(locked(fragment, dear));

        // Gold spent elsewhere: the backend refuses the payment and the video stays locked.
        viewer().gold = 20;
        VideoPlayFragment other = play(main, cheap);
        tap(other.priceText);
        waitFor(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, LocalBackend.requests("/video/pay").size());
        assertTrue(locked(other, cheap));
        assertEquals(20, viewer().gold);
        assertTrue(cheap.buyers.isEmpty());
    }

    /** Adds hosts with one free video each, named Host0, Host1, ... */
    public static List<BackendState.Video> feedVideos(int count) {
        List<BackendState.Video> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BackendState.User host = LocalBackend.state().addHost("Host" + i, 2, "IN_India");
            videos.add(ProfileTest.addVideo(host.uid, 0));
        }
        return videos;
    }

    /** Taps the main screen's video tab and waits for the feed's first page. */
    public static VideoListFragment openFeed(TelnorixMain main) throws InterruptedException {
        tap(main.findViewById(R.id.tab_video));
        VideoListFragment feed = (VideoListFragment) main.fragments.get(4);
        waitFor(() -> !feed.videoList.isEmpty() && !feed.isLoading);
        return feed;
    }

    /** The feed's page at a position, once it shows its video. */
    public static TabVideoChildFragment child(VideoListFragment feed, int position) throws InterruptedException {
        TabVideoChildFragment child = (TabVideoChildFragment) feed.pagerAdapter.getItem(position);
        String name = feed.videoList.get(position).name;
        waitFor(() -> child.nameText != null && name.equals(child.nameText.getText().toString()));
        return child;
    }

    /** Pulls the feed down from its top, as a finger does, and lets the spinner settle. */
    public static void pull(VideoListFragment feed) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = feed.refreshLayout;
        ProfileTest.layout(layout.getRootView());
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 810; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue(layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation without drawing it, and only the drawn frame
        // that ends it tells the spinner to start the refresh: that end is delivered here.
        View spinner = layout.getChildAt(0) == feed.viewPager ? layout.getChildAt(1) : layout.getChildAt(0);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    @Test
    public void feedPagesThroughTheVideosAndRefreshes() throws Exception {
        List<BackendState.Video> videos = feedVideos(12);
        // A paid video is sold on its owner's page, not shown in the feed.
        ProfileTest.addVideo(LocalBackend.state().addHost("Seller", 2, "IN_India").uid, 30);
        TelnorixMain main = signIn(0);
        VideoListFragment feed = openFeed(main);
        assertTrue(main.findViewById(R.id.tab_video).isSelected());
        // The feed's tab is the one the app reports as the video tab.
        String me = UserManager.getManager().getUserId();
        waitFor(() -> ImServer.getLogs(me).contains("10009:"));
        assertEquals(10, feed.videoList.size());
        assertEquals(11, feed.pagerAdapter.getCount());
        TabVideoChildFragment first = child(feed, 0);
        assertEquals(videos.get(0).url, first.videoPlayer.getUrl());

        // Swiping onto the trailing page loads the next one.
        for (int i = 1; i <= 10; i++) {
            feed.viewPager.setCurrentItem(i);
        }
        waitFor(() -> feed.videoList.size() == 12 && !feed.isLoading);
        assertEquals("2", LocalBackend.requests("/video/list2").get(1).query.get("page"));
        assertEquals(12, feed.pagerAdapter.getCount());
        assertEquals(videos.get(10).url, child(feed, 10).videoPlayer.getUrl());
        feed.viewPager.setCurrentItem(11);
        assertEquals(videos.get(11).url, child(feed, 11).videoPlayer.getUrl());

        // Pulling down on the first video reloads the feed from its first page.
        BackendState.User newcomer = LocalBackend.state().addHost("Newcomer", 2, "IN_India");
        BackendState.Video newest = ProfileTest.addVideo(newcomer.uid, 0);
        LocalBackend.state().videos.remove(newest);
        LocalBackend.state().videos.add(0, newest);
        feed.viewPager.setCurrentItem(0);
        pull(feed);
        waitFor(() -> LocalBackend.requests("/video/list2").size() == 3 && !feed.isLoading);
        assertEquals("1", LocalBackend.requests("/video/list2").get(2).query.get("page"));
        assertEquals(10, feed.videoList.size());
        assertEquals(newest.url, child(feed, 0).videoPlayer.getUrl());

        // Paging after the pull goes on with the second page.
        for (int i = 1; i <= 10; i++) {
            feed.viewPager.setCurrentItem(i);
        }
        waitFor(() -> LocalBackend.requests("/video/list2").size() == 4 && !feed.isLoading);
        assertEquals("2", LocalBackend.requests("/video/list2").get(3).query.get("page"));
    }

    @Test
    public void feedPagesPastTheFreeOnesNeedPremium() throws Exception {
        feedVideos(11);
        LocalBackend.state().freeFeedPages = 1;
        TelnorixMain main = signIn(0);
        VideoListFragment feed = openFeed(main);

        // Refused: the offer opens; closed without subscribing, the feed steps back.
        feed.viewPager.setCurrentItem(10);
        TelnorixSubscriptionDialog offer = nextOffer(main);
        tap(offer.findViewById(R.id.iv_vip_close));
        shadowOf(main).receiveResult(offer.getIntent(), shadowOf(offer).getResultCode(), null);
        assertEquals(9, feed.viewPager.getCurrentItem());
        assertEquals(2, LocalBackend.requests("/video/list2").size());
        assertEquals(10, feed.videoList.size());

        // Subscribed in the offer: the feed loads the page it was refused.
        feed.viewPager.setCurrentItem(10);
        TelnorixSubscriptionDialog second = nextOffer(main);
        viewer().premium = true;
        second.showPaymentStatus(true, "USD", "9.99", 0);
        shadowOf(main).receiveResult(second.getIntent(), shadowOf(second).getResultCode(), null);
        waitFor(() -> feed.videoList.size() == 11);
        assertEquals("2", LocalBackend.requests("/video/list2").get(3).query.get("page"));
    }

    /** Waits for the feed's next page to be refused with 9007 and opens the offer it starts. */
    public static TelnorixSubscriptionDialog nextOffer(TelnorixMain main) throws InterruptedException {
        VideoListFragment feed = (VideoListFragment) main.fragments.get(4);
        waitFor(() -> feed.subscriptionPending);
        return next(main, TelnorixSubscriptionDialog.class);
    }

    @Test
    public void feedNeedsALogin() throws Exception {
        feedVideos(1);
        // A guest is asked to log in; refusing goes back to the tab before.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain guest = open(TelnorixMain.class, null);
        tap(guest.findViewById(R.id.tab_video));
        guest.getSupportFragmentManager().executePendingTransactions();
        DialogFragment login = (DialogFragment) guest.getSupportFragmentManager().findFragmentByTag("go_login");
        ((AlertDialog) login.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ((ViewPager) guest.findViewById(R.id.main_pager)).getCurrentItem() == 0);
        assertTrue(guest.findViewById(R.id.tab_video_chat).isSelected());
        assertTrue(LocalBackend.requests("/video/list2").isEmpty());

        // A feed reloaded after the session is gone gets 9009 and asks to log in.
        TelnorixMain main = signIn(0);
        VideoListFragment feed = openFeed(main);
        UserManager.getManager().logout();
        pull(feed);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("go_login") != null);
        assertEquals(2, LocalBackend.requests("/video/list2").size());
        assertNull(LocalBackend.requests("/video/list2").get(1).query.get("session"));
    }

    @Test
    public void feedMessagesAreFreeUpToTheQuotaAndCallsNeedPremium() throws Exception {
        BackendState.Video video = feedVideos(1).get(0);
        LocalBackend.state().freeMessages = 1;
        TelnorixMain main = signIn(0);
        VideoListFragment feed = openFeed(main);
        TabVideoChildFragment child = child(feed, 0);
        tap(child.findViewById(R.id.tv_chat));
        assertEquals(View.VISIBLE, child.keyboardLayout.getKeyBoard().getVisibility());

        // With the free message used up, the message button offers premium instead.
        LocalBackend.state().addMessage(viewer().uid, video.owner, "hello");
        pull(feed);
        waitFor(() -> LocalBackend.requests("/video/list2").size() == 2 && child.position == 0);
        tap(child.findViewById(R.id.tv_chat));
        next(main, TelnorixSubscriptionDialog.class);

        // Calling a host from the feed needs premium.
        tap(child.findViewById(R.id.tv_call));
        next(main, TelnorixSubscriptionDialog.class);
        assertFalse(UserManager.getManager().isPremium());
    }
}
