/*
 * Shows a two-page watchlist: a ViewPager of two FollowersFragment pages under a MagicIndicator
 * tab strip. initEvents builds the pages and the tabs and binds the strip to the pager, then
 * initView moves the pager to the page named by the launching intent. initView reads viewPager,
 * which only initEvents assigns, so initEvents has to run first.
 */
package com.obrirel.telnorix.ui.act.mvp.me.watchlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.obrirel.telnorix.R;
import app.session.ui.ToolbarActivity;
import app.client.core.ui.common.adapter.WatchlistPagerAdapter;
import app.ui.followers.FollowersFragment;
import app.client.core.ui.mvp.page.me.watchlist.WatchlistTabListener;
import app.client.core.ui.mvp.page.me.watchlist.WatchlistNavigatorAdapter;

public class TelnorixWatchlist extends ToolbarActivity {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Starting page index; getIntExtra yields 0, the first fragment, when the intent has no
     * "title" extra.
     */
    public int selectedIndex = 0;

    @Override
    public void initEvents() {
        setTitle(R.string.me_watchlist);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.container);

        WatchlistTabListener watchlistTabListener = new WatchlistTabListener(this);

        // List order fixes the page indices: create(false) is page 0 and newInstance() is page 1,
        // and a "title" extra of 0 or 1 selects between them.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FollowersFragment.create(false));
        fragments.add(FollowersFragment.newInstance());

        viewPager.setAdapter(new WatchlistPagerAdapter(getSupportFragmentManager(), fragments));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new WatchlistNavigatorAdapter(this, watchlistTabListener));
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so a swipe
        // also moves the tab highlight.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(getIntent() != null) {
            selectedIndex = getIntent().getIntExtra("title", 0);
            viewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_watchlist;
    }
}
