/*
 * Tests list screens against LocalBackend's in-memory state. Gold records written by earn, read
 * under a clock pinned by fixClock, decide what the ranking boards show, and the backend's block
 * and follow sets decide the Me tab's lists. The board helper reaches through a
 * RankingTotalFragment's two pager levels, tab then period. names flattens a loaded board into
 * "name gold" pairs so a whole ranking compares as one string. Each test seeds the backend, opens
 * a screen, waits for its asynchronous load, and often checks the requests the backend logged.
 */
package com.obrirel.telnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixHomePage;
import com.obrirel.telnorix.ui.act.mvp.me.other.other.block.TelnorixBlockRecord;
import com.obrirel.telnorix.ui.act.mvp.me.watchlist.TelnorixWatchlist;
import com.obrirel.telnorix.ui.act.mvpa.rank.daily.TelnorixDailyRank;
import com.obrirel.telnorix.ui.act.mvpa.rank.rank.TelnorixRank;
import com.obrirel.telnorix.widgets.WarningView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.LinkedHashSet;

import app.rank.ui.tabs.RankingFragment;
import app.rank.ui.tabs.RankingTotalFragment;
import app.ranking.child.RankingChildFragment;
import app.ui.followers.FollowersFragment;
import app.ui.helper2.DeepLinkParser;
import app.ui.helper2.PrefsUtil;
import app.user.manager.UserManager;
import local.backend.BackendState;
import local.backend.LocalBackend;

/**
 * The Me tab's block list and follow lists, and the ranking boards of the main screen's ranking
 * tab, TelnorixRank and TelnorixDailyRank.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestSupport {

    /** The backend's now in these tests: Wednesday 2026-03-18, noon. */
    public static final LocalDateTime NOW = LocalDateTime.of(2026, 3, 18, 12, 0);

    /** Fixes the backend's clock at NOW. */
    public static void fixClock() {
        // The boards place records into today, week and month windows from this clock, so pinning
        // it makes each NOW.minus offset land in the same windows on every run.
        LocalBackend.state().clock = Clock.fixed(NOW.toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
    }

    /** Gold that from paid to at a time, as the gift and call paths record it. */
    public static void earn(String from, String to, int gold, LocalDateTime time) {
        BackendState state = LocalBackend.state();
        // Both sides of a gift share this one UTC timestamp, the same zone the fixed clock uses.
        long millis = time.toInstant(ZoneOffset.UTC).toEpochMilli();
        // The returned record's time is overwritten, so the gift counts in the period of time and
        // not at the moment it was written. The payer's negative record is what the spenders'
        // board sums; the receiver's positive one feeds the earners' board.
        state.changeGold(state.users.get(from), -gold, "gift", to).time = millis;
        state.changeGold(state.users.get(to), gold, "gift", from).time = millis;
    }

    /** The board page of a ranking screen: its tab (0 Stars, 1 Ranking, 2 Total) and period. */
    public static RankingChildFragment board(RankingTotalFragment total, int tab, int period) {
        // Both mFragments lists stay null until the pagers are built, which is why callers wait on
        // them first. For Stars and Ranking, period 0 is today, 1 the week and 2 the month; Total
        // has only two pages, so there 1 is the month.
        RankingFragment boards = total.mFragments.get(tab);
        return boards.mFragments.get(period);
    }

    public static String text(RankingChildFragment board, int id) {
        // The top three are drawn in the board's header view, not in its rows.
        return ((TextView) board.mHeaderView.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingTabShowsTheWeeksStarsAndOpensAProfile() throws Exception {
        fixClock();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN_India");
        BackendState.User bela = LocalBackend.state().addHost("Bela", 2, "IN_India");
        BackendState.User cara = LocalBackend.state().addHost("Cara", 2, "IN_India");
        BackendState.User fan = LocalBackend.state().addHost("Fan", 1, "IN_India");
        earn(fan.uid, asha.uid, 100, NOW.minusDays(1));
        earn(fan.uid, bela.uid, 300, NOW.minusHours(1));
        earn(fan.uid, asha.uid, 50, NOW.minusHours(2));
        // Cara's 500 is ten days back and outside the week, and Fan only spends, so the week board
        // has two earners: Bela 300 and Asha 100 + 50 = 150.
        earn(fan.uid, cara.uid, 500, NOW.minusDays(10));

        TelnorixMain main = ProfileTest.signIn();
        tap(main.findViewById(R.id.tab_rank));
        assertEquals(1, main.viewPager.getCurrentItem());
        RankingTotalFragment total = (RankingTotalFragment) main.fragments.get(1);
        waitFor(() -> total.mFragments != null && total.mFragments.get(0).mFragments != null);
        RankingChildFragment week = board(total, 0, 1);
        waitFor(() -> week.topThree.size() == 2);
        assertEquals("Bela", text(week, R.id.tv_top_name_1));
        assertEquals("300", text(week, R.id.tv_top_gold_1));
        assertEquals("Asha", text(week, R.id.tv_top_name_2));
        assertEquals("150", text(week, R.id.tv_top_gold_2));
        // These are the query values the first rank request carried for the Stars week board.
        assertEquals("2", LocalBackend.requests("/user/rank").get(0).query.get("board"));
        assertEquals("d", LocalBackend.requests("/user/rank").get(0).query.get("when"));

        // Second place is Asha, so the profile that opens must carry her uid.
        tap(week.mHeaderView.findViewById(R.id.layout_top_2));
        TelnorixHomePage page = next(main, TelnorixHomePage.class);
        assertEquals(asha.uid, page.aid);
    }

    /**
     * Two hosts and a fan: the fan paid both this week (one of them today), one host paid the
     * other earlier this month, and the fan paid a host last month.
     */
    public static BackendState.User[] earningsOfTheMonth() {
        fixClock();
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN_India");
        BackendState.User bela = LocalBackend.state().addHost("Bela", 2, "IN_India");
        BackendState.User fan = LocalBackend.state().addHost("Fan", 1, "IN_India");
        // Worked totals. In the week, Asha earns 100, Bela 40 (the gift an hour ago, also today)
        // and Fan spends 140. The month adds Asha's 30 to Bela, so Bela earns 70 and Asha spends
        // 30. The 900 a month back falls outside every board.
        earn(fan.uid, asha.uid, 100, NOW.minusDays(2));
        earn(fan.uid, bela.uid, 40, NOW.minusHours(1));
        earn(asha.uid, bela.uid, 30, NOW.minusDays(10));
        earn(fan.uid, asha.uid, 900, NOW.minusMonths(1));
        return new BackendState.User[]{asha, bela, fan};
    }

    /** The names on a loaded board, from the top three and then the rows. */
    public static String names(RankingChildFragment board) throws InterruptedException {
        // A board counts as loaded when it is not refreshing, has a presenter, and shows either a
        // top three or the warning. The warning covers the empty case, so an empty board still
        // ends the wait.
        waitFor(() -> !board.swipeRefresh.isRefreshing() && board.mPresenter != null
                && (board.topThree.size() > 0 || board.warningView.getVisibility() == View.VISIBLE));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < board.topThree.size(); i++) {
            // Top three first, then the rows in mData, so the string reads in rank order.
            names.append(board.topThree.get(i).username).append(' ').append(board.topThree.get(i).gold).append(' ');
        }
        for (int i = 0; i < board.mData.size(); i++) {
            names.append(board.mData.get(i).username).append(' ').append(board.mData.get(i).gold).append(' ');
        }
        // trim drops the trailing space; a board with nobody gives "".
        return names.toString().trim();
    }

    @Test
    public void boardsRankWhatWasEarnedSpentOrBothInThePeriodTapped() throws Exception {
        earningsOfTheMonth();
        TelnorixRank rank = open(TelnorixRank.class, null);
        RankingTotalFragment total = (RankingTotalFragment) rank.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Waits for both the outer pager and the Stars tab's own period pager.
        waitFor(() -> total.mFragments != null && total.mFragments.get(0).mFragments != null);
        // Stars: what the users earned; the week by default, then today and the month.
        assertEquals("Asha 100 Bela 40", names(board(total, 0, 1)));
        RankingFragment stars = total.mFragments.get(0);
        ViewPager periods = stars.viewPager;
        // Moving the period pager brings that page's board up to load; names then waits for it.
        periods.setCurrentItem(0);
        assertEquals("Bela 40", names(board(total, 0, 0)));
        periods.setCurrentItem(2);
        // Month: Bela's 40 plus Asha's 30 gives 70, and Asha stays at 100.
        assertEquals("Asha 100 Bela 70", names(board(total, 0, 2)));

        // Ranking: what they spent; Total: both, with no today page.
        total.viewPager.setCurrentItem(1);
        waitFor(() -> total.mFragments.get(1).mFragments != null);
        // Only spending counts here: Fan's 100 + 40 in the week. Asha's 30 is ten days back,
        // outside the week.
        assertEquals("Fan 140", names(board(total, 1, 1)));
        total.viewPager.setCurrentItem(2);
        waitFor(() -> total.mFragments.get(2).mFragments != null);
        assertEquals(2, total.mFragments.get(2).mFragments.size());
        total.mFragments.get(2).viewPager.setCurrentItem(1);
        // Total's month sums earned and spent: Fan 140 spent, Asha 100 earned + 30 spent = 130,
        // Bela 40 + 30 = 70 earned.
        assertEquals("Fan 140 Asha 130 Bela 70", names(board(total, 2, 1)));
    }

    @Test
    public void aBoardWithNobodyShowsItIsEmpty() throws Exception {
        fixClock();
        TelnorixRank rank = open(TelnorixRank.class, null);
        RankingTotalFragment total = (RankingTotalFragment) rank.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        waitFor(() -> total.mFragments != null && total.mFragments.get(0).mFragments != null);
        RankingChildFragment week = board(total, 0, 1);
        // With no records the wait in names ends on the visible warning and the string is empty.
        assertEquals("", names(week));
        assertEquals(rank.getString(R.string.warn_this_is_empty), week.warningView.textView.getText().toString());
        // The header holding the top three is hidden when there is no one to show in it.
        assertEquals(View.GONE, week.mHeaderView.getVisibility());

        // A board emptied since it was shown drops its rows on a pull to refresh.
        earningsOfTheMonth();
        // Reloads from the backend, which now holds the records seeded after the first load.
        week.refreshData();
        assertEquals("Asha 100 Bela 40", names(week));
        // Clearing every gold record leaves every period empty.
        LocalBackend.state().goldRecords.clear();
        week.refreshData();
        // The wait in names could pass at once on the stale top three still held from the last
        // load, so the test first waits for the hidden header that the empty result brings.
        waitFor(() -> week.mHeaderView.getVisibility() == View.GONE);
        assertEquals("", names(week));
    }

    @Test
    public void deepLinkOpensTheBoardAndPeriodItNames() throws Exception {
        earningsOfTheMonth();
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        // The assertions below expect this link to land on tab 0, period 0.
        Intent link = DeepLinkParser.parseDeepLink(RuntimeEnvironment.getApplication(), "telnorix://app/main/rank?type=2&pos=h");
        TelnorixMain main = open(TelnorixMain.class, link);
        assertEquals(1, main.viewPager.getCurrentItem());
        RankingTotalFragment total = (RankingTotalFragment) main.fragments.get(1);
        // The Stars board's Today page, in place of the week the boards open on.
        waitFor(() -> total.viewPager != null && total.mFragments.get(0).viewPager != null
                && total.mFragments.get(0).viewPager.getCurrentItem() == 0);
        assertEquals(0, total.viewPager.getCurrentItem());
        // Today holds only Bela's 40 from an hour ago; Asha's 100 was two days back.
        assertEquals("Bela 40", names(board(total, 0, 0)));
    }

    @Test
    public void dailyRankOpensTheSpendersWeek() throws Exception {
        earningsOfTheMonth();
        TelnorixDailyRank daily = open(TelnorixDailyRank.class, null);
        RankingTotalFragment total = (RankingTotalFragment) daily.getSupportFragmentManager()
                .findFragmentById(R.id.daily_rank_container);
        // The daily rank screen opens on the Ranking tab, index 1, and then on its week page.
        assertEquals(1, total.viewPager.getCurrentItem());
        waitFor(() -> total.mFragments.get(1).viewPager.getCurrentItem() == 1);
        assertEquals("Fan 140", names(board(total, 1, 1)));
    }

    /** Opens the Me tab of the main screen and taps one of its entries. */
    public static void tapOnMeTab(TelnorixMain main, int id) throws InterruptedException {
        // Page 3 is the Me tab, and a jump without smooth scrolling switches at once.
        main.viewPager.setCurrentItem(3, false);
        // The entry exists only after the Me fragment's view is inflated.
        waitFor(() -> main.findViewById(id) != null);
        tap(main.findViewById(id));
    }

    @Test
    public void blockListShowsWhoIsBlockedAndUnblockingFromTheProfileEmptiesIt() throws Exception {
        BackendState.User dia = LocalBackend.state().addHost("Dia", 2, "IN_India");
        TelnorixMain main = ProfileTest.signIn();
        String me = UserManager.getManager().getUserId();
        // The block is written straight into the backend; computeIfAbsent creates the set for a
        // user who has blocked no one yet.
        LocalBackend.state().blocks.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(dia.uid);

        tapOnMeTab(main, R.id.black_item);
        TelnorixBlockRecord record = next(main, TelnorixBlockRecord.class);
        assertEquals(record.getString(R.string.blocked), record.titleView.getText().toString());
        waitFor(() -> record.mAdapter.getData().size() == 1);
        assertEquals("Dia", record.mAdapter.getData().get(0).name);
        // Without a layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        ProfileTest.layout(record.getWindow().getDecorView());
        RecyclerView rows = record.recyclerView.getRecyclerView();
        assertEquals("Dia", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_block_name)).getText().toString());

        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        TelnorixHomePage page = next(record, TelnorixHomePage.class);
        waitFor(() -> page.userInfo != null);
        // The block button shows once the profile's overflow menu is opened; it reads "blocked"
        // because Dia is blocked, and a tap unblocks her.
        shadowOf(page).clickMenuItem(R.id.menu_home_more);
        assertEquals(page.getString(R.string.blocked), page.blockButton.getText().toString());
        tap(page.blockButton);
        waitFor(() -> !LocalBackend.state().isBlocked(me, dia.uid));
        // The block list must both drop its row and show its warning before the empty text is
        // checked.
        waitFor(() -> record.mAdapter.getData().isEmpty() && record.warningView.getVisibility() == View.VISIBLE);
        assertEquals(record.getString(R.string.block_record_empty), record.warningView.textView.getText().toString());
    }

    /** The rows of a follow list, laid out as on a phone. */
    public static RecyclerView rows(TelnorixWatchlist watchlist, FollowersFragment list) {
        // Laid out again on each call so rows bound after a load or a scroll get view holders.
        ProfileTest.layout(watchlist.getWindow().getDecorView());
        return list.getView().findViewById(R.id.listView);
    }

    public static WarningView warning(FollowersFragment list) {
        return list.getView().findViewById(R.id.view_warning);
    }

    public static TextView followButton(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_follower_follow);
    }

    @Test
    public void followListsShowTheBackendsFollowsAndFollowAndUnfollowFromTheRow() throws Exception {
        BackendState.User asha = LocalBackend.state().addHost("Asha", 2, "IN_India");
        BackendState.User fan = LocalBackend.state().addHost("Fan", 1, "IN_India");
        TelnorixMain main = ProfileTest.signIn();
        String me = UserManager.getManager().getUserId();
        // Me follows Asha and Fan follows me, so the following page has Asha and the fans page has
        // Fan.
        LocalBackend.state().follow(me, asha.uid);
        LocalBackend.state().follow(fan.uid, me);

        tapOnMeTab(main, R.id.followed_layout);
        TelnorixWatchlist watchlist = next(main, TelnorixWatchlist.class);
        assertEquals(0, watchlist.viewPager.getCurrentItem());
        FollowersFragment following = (FollowersFragment) ((FragmentPagerAdapter)
                watchlist.viewPager.getAdapter()).getItem(0);
        waitFor(() -> following.getAdapter().getData().size() == 1);
        RecyclerView followingRows = rows(watchlist, following);
        assertEquals("Asha", ((TextView) followingRows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_follower_name)).getText().toString());
        assertEquals(watchlist.getString(R.string.status_online), ((TextView) followingRows
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follower_state)).getText().toString());
        assertEquals(View.GONE, warning(following).getVisibility());
        // The row's button reads "followed" for someone followed; a tap unfollows and the row
        // leaves the list.
        assertEquals(watchlist.getString(R.string.followed), followButton(followingRows, 0).getText().toString());
        tap(followButton(followingRows, 0));
        waitFor(() -> !LocalBackend.state().isFollowing(me, asha.uid));
        waitFor(() -> following.getAdapter().getData().isEmpty());
        assertEquals(watchlist.getString(R.string.empty_view_follower_message), warning(following).textView.getText().toString());

        // The fans tab: follow back from the row, and open the fan's profile.
        watchlist.viewPager.setCurrentItem(1);
        FollowersFragment fans = (FollowersFragment) ((FragmentPagerAdapter)
                watchlist.viewPager.getAdapter()).getItem(1);
        waitFor(() -> fans.getAdapter().getData().size() == 1);
        RecyclerView fanRows = rows(watchlist, fans);
        // Fan follows me but not the reverse, so the button offers to follow.
        assertEquals(watchlist.getString(R.string.follow), followButton(fanRows, 0).getText().toString());
        tap(followButton(fanRows, 0));
        waitFor(() -> LocalBackend.state().isFollowing(me, fan.uid));
        // eoFollowed flips to 1 on the row's data once the follow back succeeds.
        waitFor(() -> fans.getAdapter().getData().get(0).eoFollowed == 1);
        // Each poll lays the list out again, so the check reads the rebound row.
        waitFor(() -> watchlist.getString(R.string.followed).equals(followButton(rows(watchlist, fans), 0).getText().toString()));
        tap(rows(watchlist, fans).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(fan.uid, next(watchlist, TelnorixHomePage.class).aid);
    }

    @Test
    public void fansComeInPagesAsTheListIsScrolled() throws Exception {
        ProfileTest.signIn();
        String me = UserManager.getManager().getUserId();
        // 25 fans, one more than a first page of 20 can hold, so a second page is needed.
        for (int i = 0; i < 25; i++) {
            LocalBackend.state().follow(LocalBackend.state().addHost("Fan" + i, 1, "IN_India").uid, me);
        }
        TelnorixWatchlist watchlist = open(TelnorixWatchlist.class, new Intent(
                RuntimeEnvironment.getApplication(), TelnorixWatchlist.class).putExtra("title", 1));
        FollowersFragment fans = (FollowersFragment) ((FragmentPagerAdapter)
                watchlist.viewPager.getAdapter()).getItem(1);
        waitFor(() -> fans.getAdapter().getData().size() == 20);
        // The person scrolls to the last row.
        rows(watchlist, fans).scrollToPosition(19);
        // The layout pass after the scroll is what lets the list reach its end and ask for the
        // next page.
        rows(watchlist, fans);
        // Page 2 adds the remaining 5 fans, for 25 in all.
        waitFor(() -> fans.getAdapter().getData().size() == 25);
        // The second recorded fans request asked for page 2.
        assertEquals("2", LocalBackend.requests("/user/list/fans").get(1).query.get("page"));
        assertEquals("Fan24", fans.getAdapter().getData().get(24).name);
    }

    @Test
    public void loggedOutTheFollowListsAskNothingAndAFollowAsksToLogIn() throws Exception {
        PrefsUtil.putBoolean("has_show_policy_dialog", true);
        TelnorixWatchlist watchlist = open(TelnorixWatchlist.class, null);
        FollowersFragment following = (FollowersFragment) ((FragmentPagerAdapter)
                watchlist.viewPager.getAdapter()).getItem(0);
        waitFor(() -> following.getPresenter() != null);
        // Called straight on the presenter with an arbitrary uid, since there is no row to tap
        // while logged out.
        following.getPresenter().follow("100000");
        // The dialog fragment's commit is pending until executed, so without this the tag lookup
        // would miss it.
        watchlist.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(watchlist.getSupportFragmentManager().findFragmentByTag("go_login"));
        // Neither the list nor the follow was requested while logged out.
        assertTrue(LocalBackend.requests("/user/list/following").isEmpty());
        assertTrue(LocalBackend.requests("/user/follow/add").isEmpty());
    }
}
