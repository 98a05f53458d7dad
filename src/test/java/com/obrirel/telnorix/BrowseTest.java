/*
 * Drives the main screen's host lists against the in-process LocalBackend and ImServer. Hosts are
 * seeded into BackendState, and the tests then compare the adapters' rows with the query
 * parameters that the backend recorded. The static helpers sign in and open TelnorixMain, wait for
 * a tab's page fragment and a laid-out row, scroll until paging stops, and read which screen a tap
 * started. The order each test relies on is: seed state, open the screen, wait for the page, then
 * act. forgetStarted must run before a tap whose started screen is checked.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment;
import com.obrirel.telnorix.ui.act.mvp.me.store.TelnorixStore;
import com.obrirel.telnorix.ui.act.mvpa.rank.rank.TelnorixRank;
import com.obrirel.telnorix.widgets.WarningView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.module.im.net.proto.MessageProtos;
import app.ui.explore.userlist.VideoChatFragment;
import app.ui.helper2.PrefsUtil;
import app.ui.userlist.UserListFragment;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;
import local.im.ImClient;
import local.im.ImServer;

/**
 * Browsing hosts on the main screen's first tab: the hot list by area, the explore list and the
 * nearby list with its greeting; paging, the ranking and recharge entries, and failed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTestSupport {

    /** Signs in with Google and opens the main screen, on the host lists' tab. */
    public static VideoChatFragment signInAndOpenMain(String name) throws InterruptedException {
        signInWithGoogle(name, false);
        // openMain runs only after login, so the main screen starts with a signed-in user.
        waitFor(() -> UserManager.getManager().isLoggedIn());
        return openMain();
    }

    public static VideoChatFragment openMain() {
        // The flag is stored before TelnorixMain is created, so the screen reads it as it starts.
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixMain main = open(TelnorixMain.class, null);
        // The host lists are expected in fragments index 0; the cast fails if another type is
        // there.
        return (VideoChatFragment) main.fragments.get(0);
    }

    public static BackendState.User host(String name, int area, long distance) {
        BackendState.User host = LocalBackend.state().addHost(name, 2, "IN");
        // Area feeds the hot list's area filter, which the spinner's selection sends as the model
        // query. Distance feeds the nearby order. For example, Bea with area 6 and distance 300
        // sorts ahead of Asha (900) nearby, but drops out of an area-1 hot list.
        host.area = area;
        host.distance = distance;
        return host;
    }

    /** Taps the tab title that reads title. */
    public static void tapTab(VideoChatFragment chat, String title) {
        View tab = ChatTest.findText(chat.magicIndicator, title);
        assertNotNull("no tab " + title, tab);
        tap(tab);
        // Idling runs the work posted by the tab change before the helper returns.
        ShadowLooper.idleMainLooper();
    }

    /** The page of the tab's pager of the given class, once the pager made it. */
    public static <T extends Fragment> T page(VideoChatFragment chat, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        // A lambda cannot assign a local variable, so the match is passed out through the found
        // list. The check succeeds only for a fragment whose view exists, that is, one the pager
        // has already created.
        waitFor(() -> {
            for (Fragment fragment : chat.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(type.cast(fragment));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    public static List<String> names(List<UserListResponse.SingleChatBean> rows) {
        List<String> names = new ArrayList<>();
        for (UserListResponse.SingleChatBean row : rows) {
            names.add(row.name);
        }
        return names;
    }

    /** The row view at adapter position, laid out on the screen. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // RecyclerView binds holders only for laid-out positions, so the row is scrolled into view
        // first. Until it is, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end until no more pages come, as a person scrolling down does. */
    public static void scrollToEnd(RecyclerView list) throws InterruptedException {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int count;
        // Each pass scrolls to the last row, lets the looper start the load-more, and waits until
        // the adapter stops loading. The loop ends when a pass adds no rows. For example, 5 hosts
        // with a page size of 2 give counts 2, 4, 5, 5, so the loop stops after the fourth pass.
        do {
            count = adapter.getItemCount();
            list.scrollToPosition(count - 1);
            ShadowLooper.idleMainLooper();
            waitFor(() -> !adapter.isLoading());
        } while (adapter.getItemCount() != count);
    }

    /** The page numbers the backend was asked for on path, in order. */
    public static List<String> pages(String path) {
        List<String> pages = new ArrayList<>();
        for (LocalBackend.Request request : LocalBackend.requests(path)) {
            // The value is null for a request that had no page parameter.
            pages.add(request.query.get("page"));
        }
        return pages;
    }

    /**
     * Forgets the screens started so far (the sign-in's) and those the main looper's waiting work
     * starts, so the next one read is the tap's.
     */
    public static void forgetStarted() {
        // Idling can start further screens from posted work, so clearing repeats until nothing is
        // queued.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            ShadowLooper.idleMainLooper();
        }
    }

    public static void assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so consecutive calls check successive
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void browseTheListsOpenAHostAndGreetANearbyOne() throws Exception {
        BackendState.User asha = host("Asha", 1, 900);
        BackendState.User bea = host("Bea", 6, 300);
        VideoChatFragment chat = signInAndOpenMain("Viewer");
        String me = UserManager.getManager().getUserId();

        // The hot list of all areas, then of India only.
        UserListFragment hot = page(chat, UserListFragment.class);
        // Without the spinner set, both areas are listed, in the order the hosts were added.
        waitFor(() -> hot.mAdapter.getData().size() == 2);
        assertEquals(List.of("Asha", "Bea"), names(hot.mAdapter.getData()));
        assertEquals("Bea", ((TextView) row(hot.recyclerView, 1).findViewById(R.id.tv_name)).getText().toString());
        // The sign-in's screens are cleared here, so the next started intent is the one from the
        // row tap.
        forgetStarted();
        tap(row(hot.recyclerView, 1));
        Intent profile = shadowOf(chat.getActivity()).getNextStartedActivity();
        assertEquals(TelnorixHomePage.class.getName(), profile.getComponent().getClassName());
        assertEquals(bea.uid, profile.getStringExtra("aid"));
        // Index 1 restricts the list to area 1, so only Asha (area 1) remains. The last recorded
        // hot request carries model 1.
        chat.mSpinner.setSelection(1);
        waitFor(() -> hot.mAdapter.getData().size() == 1);
        assertEquals(List.of("Asha"), names(hot.mAdapter.getData()));
        assertEquals("1", LocalBackend.requests("/chat/list/hot").get(LocalBackend.requests("/chat/list/hot").size() - 1).query.get("model"));

        // Each tab's title names its page: the explore list shows the newest hosts first.
        tapTab(chat, "New");
        app.ui.explore.userlist.UserListFragment explore = page(chat, app.ui.explore.userlist.UserListFragment.class);
        waitFor(() -> explore.mAdapter.getData().size() == 2);
        // Bea was added after Asha, so newest-first puts her first.
        assertEquals(List.of("Bea", "Asha"), names(explore.mAdapter.getData()));
        assertEquals(View.GONE, chat.mSpinner.getVisibility());

        // The nearby list, nearest first; greeting Bea reaches her IM client as a chat line.
        tapTab(chat, "Nearby");
        NearbyFragment nearby = page(chat, NearbyFragment.class);
        waitFor(() -> nearby.adapter.getData().size() == 2);
        // Bea at 300 comes before Asha at 900.
        assertEquals("Bea", nearby.adapter.getData().get(0).getName());
        assertEquals("Asha", nearby.adapter.getData().get(1).getName());
        // Try-with-resources closes Bea's IM client even when an assertion fails.
        try (ImClient beaClient = ChatTest.otherPerson(bea)) {
            tap(row(nearby.mRecyclerView, 0).findViewById(R.id.btnGreeting));
            MessageProtos.SingleChatProto greeting = beaClient.nextChat(5000);
            assertNotNull(greeting);
            assertEquals(me, greeting.getAid());
            assertEquals(LocalBackend.state().greetingText, greeting.getMsg());
            // The greeted flag is set on the adapter's item after sending, so the row is fetched
            // again to read the rebound button.
            waitFor(() -> nearby.adapter.getData().get(0).isGreeted());
            TextView greet = row(nearby.mRecyclerView, 0).findViewById(R.id.btnGreeting);
            assertFalse(greet.isEnabled());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adapter_nearby_greeted),
                    greet.getText().toString());
        }
        assertEquals(bea.uid, LocalBackend.requests("/java_user/greeting_to_host").get(0).query.get("aid"));
        waitFor(() -> ImServer.getLogs(me).stream().anyMatch(log -> log.startsWith("10006")));

        // Tapping a nearby host opens that host's page.
        forgetStarted();
        tap(row(nearby.mRecyclerView, 1));
        profile = shadowOf(chat.getActivity()).getNextStartedActivity();
        assertEquals(asha.uid, profile.getStringExtra("aid"));
    }

    @Test
    public void hotListPagesFromOneAndPullToRefreshReloadsPageOne() throws Exception {
        // With 5 hosts and pages of 2, loading takes pages 1, 2 and 3 (2 + 2 + 1 rows).
        LocalBackend.state().listPageSize = 2;
        for (int i = 1; i <= 5; i++) {
            host("Host " + i, 1, i);
        }
        VideoChatFragment chat = signInAndOpenMain("Pager");
        UserListFragment hot = page(chat, UserListFragment.class);
        waitFor(() -> !hot.mAdapter.getData().isEmpty());
        scrollToEnd(hot.recyclerView);
        assertEquals(List.of("Host 1", "Host 2", "Host 3", "Host 4", "Host 5"), names(hot.mAdapter.getData()));
        assertEquals(List.of("1", "2", "3"), pages("/chat/list/hot"));

        // The sixth host is added after the first load, so only the refresh can show it.
        LocalBackend.state().addHost("Host 6", 2, "IN").area = 1;
        // Refreshing restarts paging at page 1. The backend log therefore repeats 1, 2, 3 rather
        // than continuing at 4.
        hot.onRefresh();
        waitFor(() -> !hot.loading);
        scrollToEnd(hot.recyclerView);
        assertEquals(6, hot.mAdapter.getData().size());
        assertEquals(List.of("1", "2", "3", "1", "2", "3"), pages("/chat/list/hot"));
    }

    @Test
    public void maleViewersStartAtThePinnedHostsPage() throws Exception {
        host("Plain", 1, 1);
        // top marks this host as pinned; the male viewer's list below puts it first.
        host("Pinned", 1, 1).top = true;
        signInWithGoogle("Him", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        // The gender is changed only in the backend. The app learns it from the account loaded by
        // the next main screen.
        LocalBackend.state().users.get(UserManager.getManager().getUserId()).gender = 2;
        // The gender comes with /user/me; a start after it lists the hosts as a man's list.
        UserListFragment first = page(openMain(), UserListFragment.class);
        // The first opening serves only to bring in the male gender; its requests are counted out
        // below.
        waitFor(() -> UserManager.getManager().isMale() && !first.mAdapter.getData().isEmpty() && !first.loading);
        // The counts taken here let the asserts that follow see only the second opening's
        // requests.
        int before = pages("/chat/list/hot").size();
        int usersBefore = LocalBackend.requests("/user/man/users").size();
        UserListFragment hot = page(openMain(), UserListFragment.class);
        waitFor(() -> hot.mAdapter.getData().size() == 2 && !hot.loading);
        assertEquals(List.of("Pinned", "Plain"), names(hot.mAdapter.getData()));
        // For a male viewer, paging starts at page 0 and then asks for page 1.
        assertEquals(List.of("0", "1"), pages("/chat/list/hot").subList(before, pages("/chat/list/hot").size()));
        assertEquals(usersBefore, LocalBackend.requests("/user/man/users").size());
    }

    @Test
    public void aHostSeesUsersBetweenTheHosts() throws Exception {
        for (int i = 1; i <= 4; i++) {
            host("Host " + i, 1, i);
        }
        // Ravi is added directly as a plain user, not through addHost, so he is not a host.
        BackendState.User ravi = new BackendState.User();
        ravi.uid = LocalBackend.state().newId();
        ravi.name = "Ravi";
        LocalBackend.state().users.put(ravi.uid, ravi);
        VideoChatFragment chat = signInAndOpenMain("Hostess");
        UserListFragment hot = page(chat, UserListFragment.class);
        waitFor(() -> hot.mAdapter.getData().size() == 5);
        // With four hosts, the user row lands at index 3, after the first three.
        assertEquals(List.of("Host 1", "Host 2", "Host 3", "Ravi", "Host 4"), names(hot.mAdapter.getData()));
        assertTrue(hot.mAdapter.getData().get(3).isManToChaCha);

        // A user is only shown, not opened.
        forgetStarted();
        tap(row(hot.recyclerView, 3));
        // No intent is queued, so the tap on the user row started nothing.
        assertNull(shadowOf(chat.getActivity()).getNextStartedActivity());
    }

    @Test
    public void nearbyPagesKeepTheirListSign() throws Exception {
        LocalBackend.state().listPageSize = 2;
        // Distances of 100, 50 and 5000 give a nearest-first order of Nearer, Near, Far. The first
        // page of 2 holds Nearer and Near.
        host("Near", 0, 100);
        host("Nearer", 0, 50);
        host("Far", 0, 5000);
        VideoChatFragment chat = signInAndOpenMain("Walker");
        tapTab(chat, "Nearby");
        NearbyFragment nearby = page(chat, NearbyFragment.class);
        waitFor(() -> !nearby.adapter.getData().isEmpty());
        // Nearest is added after the first page. It stays out of the list because later pages keep
        // the first request's list sign.
        host("Nearest", 0, 1);
        scrollToEnd(nearby.mRecyclerView);
        List<String> shown = new ArrayList<>();
        nearby.adapter.getData().forEach(bean -> shown.add(bean.getName()));
        assertEquals(List.of("Nearer", "Near", "Far"), shown);

        List<LocalBackend.Request> requests = LocalBackend.requests("/java_user/host_nearby_list");
        // The first request has list sign 0 and page 0. The second sends the sign the app stored
        // under nearby_list_sign, which is non-zero, with page 1.
        assertEquals("0", requests.get(0).query.get("list_sign"));
        assertEquals("0", requests.get(0).query.get("page"));
        assertEquals(String.valueOf(PrefsUtil.getInt("nearby_list_sign", 0)), requests.get(1).query.get("list_sign"));
        assertFalse("0".equals(requests.get(1).query.get("list_sign")));
        assertEquals("1", requests.get(1).query.get("page"));
    }

    @Test
    public void greetingLoggedOutAsksToLogInAndSendsNothing() throws Exception {
        host("Asha", 1, 300);
        // The screen is opened without signing in, so the recharge entry is hidden.
        VideoChatFragment chat = openMain();
        assertEquals(View.GONE, chat.rechargeLayout.getVisibility());
        tapTab(chat, "Nearby");
        NearbyFragment nearby = page(chat, NearbyFragment.class);
        waitFor(() -> nearby.adapter.getData().size() == 1);
        tap(row(nearby.mRecyclerView, 0).findViewById(R.id.btnGreeting));
        // Pending transactions are run so the login dialog fragment is attached before it is
        // looked up by tag.
        chat.getActivity().getSupportFragmentManager().executePendingTransactions();
        assertNotNull(chat.getActivity().getSupportFragmentManager().findFragmentByTag("go_login"));
        assertTrue(LocalBackend.requests("/java_user/greeting_to_host").isEmpty());
    }

    @Test
    public void rankingHeaderOpensTheRankAndRechargeTheStore() throws Exception {
        VideoChatFragment chat = signInAndOpenMain("Spender");
        UserListFragment hot = page(chat, UserListFragment.class);
        forgetStarted();
        tap(hot.getView().findViewById(R.id.empty_view_match));
        assertStarted(chat.getActivity(), TelnorixRank.class);
        tap(chat.rechargeLayout);
        assertStarted(chat.getActivity(), TelnorixStore.class);
    }

    @Test
    public void failedRequestShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        signInWithGoogle("Offline", false);
        waitFor(() -> UserManager.getManager().isLoggedIn());
        // The state is kept before stopping, so the restarted backend can be given the same users
        // and sessions.
        BackendState state = LocalBackend.state();
        LocalBackend.stop();
        VideoChatFragment chat = openMain();
        UserListFragment hot = page(chat, UserListFragment.class);
        WarningView error = hot.warningView;
        // With the backend down, the hot list shows the network error text.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), error.textView.getText().toString());
        tapTab(chat, "New");
        app.ui.explore.userlist.UserListFragment explore = page(chat, app.ui.explore.userlist.UserListFragment.class);
        waitFor(() -> explore.warningView.getVisibility() == View.VISIBLE);
        // The same failure leaves the explore list showing the empty-list text instead.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warn_this_is_empty),
                explore.warningView.textView.getText().toString());

        // The backend is back: tapping the error loads the list.
        LocalBackend.start(18080);
        // Restoring the kept state keeps the signed-in session valid after the restart.
        LocalBackend.state = state;
        host("Asha", 1, 300);
        // The hot tab is selected again before tapping its warning view.
        tapTab(chat, "Hot");
        // Tapping the warning view retries the load. Once the list loads, the warning view is
        // hidden.
        tap(error);
        waitFor(() -> hot.mAdapter.getData().size() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }
}
