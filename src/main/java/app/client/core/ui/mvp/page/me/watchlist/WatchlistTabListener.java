package app.client.core.ui.mvp.page.me.watchlist;

import com.obrirel.telnorix.ui.act.mvp.me.watchlist.TelnorixWatchlist;

/**
 * Told when a watchlist tab title is tapped: shows that tab's page.
 */
public class WatchlistTabListener {
    public final TelnorixWatchlist activity;

    public WatchlistTabListener(TelnorixWatchlist activity) {
        this.activity = activity;
    }

    public void onTabClick(int index) {
        activity.selectedIndex = index;
        activity.viewPager.setCurrentItem(index);
    }
}
