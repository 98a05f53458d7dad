/*
 * Supplies the title views and the selection line for a CommonNavigator over the watchlist pager.
 * The count comes from TITLES, each title's text is read through the activity, and a tap hands the
 * title's index to the tab listener, which moves the pager. Nothing here follows page swipes; the
 * navigator drives the color change and the line position from the pager.
 */
package app.client.core.ui.mvp.page.me.watchlist;

import android.content.Context;
import android.graphics.Color;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.me.watchlist.TelnorixWatchlist;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The watchlist's two tab titles, in the pager's order (0 following, 1 followers), with a line
 * under the selected one. A tapped title goes to the tab listener.
 */
public class WatchlistNavigatorAdapter extends CommonNavigatorAdapter {
    /**
     * Index i must be the pager's page i. getCount reads this array's length, so a title added
     * here adds a tab.
     */
    public static final int[] TITLES = {R.string.layout_me_following, R.string.layout_me_followers};

    public final TelnorixWatchlist activity;
    public final WatchlistTabListener tabListener;

    public WatchlistNavigatorAdapter(TelnorixWatchlist activity, WatchlistTabListener tabListener) {
        this.activity = activity;
        this.tabListener = tabListener;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(activity.getString(TITLES[index]));
        titleView.setTextSize(16);
        // The title fades from this gray to the selected color as its page becomes current. The
        // selected color is the same dark shade as the line under it.
        titleView.setNormalColor(Color.parseColor("#999999"));
        titleView.setSelectedColor(Color.parseColor("#2B2C30"));
        // The lambda keeps this call's index, so each title reports its own position. onTabClick
        // sets selectedIndex and the pager's current item.
        titleView.setOnClickListener(view -> tabListener.onTabClick(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed width set below instead of the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        // A radius of 1.5dp is half the 3dp height, so both ends of the 24dp line are fully
        // rounded.
        indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
        indicator.setColors(Color.parseColor("#2B2C30"));
        return indicator;
    }
}
