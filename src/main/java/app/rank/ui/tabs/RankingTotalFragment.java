/*
 * Hosts three ranking boards in a ViewPager with a MagicIndicator title strip, and lets a
 * BundleOnlyEvent choose the board and its sub-tab. initViews builds the pages, wires the adapter
 * and navigator, and shows currentTab. The event handler maps the bundle to a tab and sub-tab
 * index; after a one-second timer, DelayedTabSwitcher moves the pager and posts a BundleEvent. The
 * EventBus registration made in onCreate and the CompositeDisposable created in the constructor
 * are both released in onDestroy, so a pending switch timer is cancelled along with the fragment.
 */
package app.rank.ui.tabs;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

import app.event.detail.BundleOnlyEvent;
import app.session.ui.LazyFragment;
import app.ui.adapter.widget.FragmentListPagerAdapter;
import app.ui.helper.ExploreStats;
import app.ui.util.DensityUtils;
import app.ui.helper2.TimerObservables;
import app.ui.util.ViewUtils;

public class RankingTotalFragment extends LazyFragment {
    public List<String> tabTitles;
    public RankingFragment firstTabFragment;
    public RankingFragment secondTabFragment;
    public RankingFragment thirdTabFragment;
    public List<RankingFragment> mFragments;
    public FragmentListPagerAdapter<RankingFragment> mAdapter;
    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    /**
     * Index into mFragments, from 0 to 2; it stays 0 until a bundle with a known type sets it.
     */
    public int currentTab;
    public CompositeDisposable disposables;

    public static Fragment newInstance() {
        return new RankingTotalFragment();
    }

    /**
     * The listeners and timer consumers in this package use these static accessors to reach the
     * pager, titles and current tab.
     */
    public static ViewPager getViewPager(RankingTotalFragment fragment) {
        return fragment.viewPager;
    }

    public static List<String> getTabTitles(RankingTotalFragment fragment) {
        return fragment.tabTitles;
    }

    public static int getCurrentTab(RankingTotalFragment fragment) {
        return fragment.currentTab;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_total;
    }


    public RankingTotalFragment() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main screen and deep links pick the board with a BundleOnlyEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so EventBus drops its reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BundleOnlyEvent event) {
        selectTabFromBundle(event.bundle);
    }

    @Override
    public void loadData() {
        ExploreStats.setPageType(0);
    }

    @Override
    public void initViews() {
        DensityUtils.setFontAndThemeScale(this, findViewById(R.id.toolbar));
        ViewUtils.setOnClickListener(findViewById(2131296356), new BackClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.ranking_view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.ranking_magic_indicator);

        mFragments = new ArrayList<>();
        // Page order follows the type codes 2, 1, 3, which is why selectTabFromBundle maps type 2
        // to tab 0, type 1 to tab 1 and type 3 to tab 2.
        firstTabFragment = RankingFragment.newInstance(2, 0);
        secondTabFragment = RankingFragment.newInstance(1, 0);
        thirdTabFragment = RankingFragment.newInstance(3, 0);
        mFragments.add(firstTabFragment);
        mFragments.add(secondTabFragment);
        mFragments.add(thirdTabFragment);

        tabTitles = new TabTitleList2(this);

        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new RankTitleAdapter(this));
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Shows whichever tab an earlier event chose, or the first page by default.
        viewPager.setCurrentItem(currentTab);
    }


    public void selectTabFromBundle(Bundle bundle) {
        if (bundle != null) {
            // A missing type reads as 0, matches no branch, and leaves currentTab as it was.
            int type = bundle.getInt("type");
            if (type == 2) {
                currentTab = 0;
            } else if (type == 1) {
                currentTab = 1;
            } else if (type == 3) {
                currentTab = 2;
            }
            String rankType = bundle.getString("pos");
            Bundle argument = new Bundle();

            // Type 3 boards have no "h" sub-page (see TabItemList), so there "d" and "w" sit at 0
            // and 1. On the other boards "h", "d" and "w" are 0, 1 and 2, and an unknown or null
            // pos picks 0. For example, type 3 with pos "w" gives tab 2 and index 1.
            if (currentTab == 2) {
                argument.putInt("index",
                        TextUtils.equals("d", rankType) ? 0 :
                                TextUtils.equals("w", rankType) ? 1 : 0);
            } else {
                argument.putInt("index",
                        TextUtils.equals("h", rankType) ? 0 :
                                TextUtils.equals("d", rankType) ? 1 :
                                        TextUtils.equals("w", rankType) ? 2 : 0);
            }
            // Adding the timer to disposables lets onDestroy cancel a switch that has not fired
            // yet.
            disposables.add(TimerObservables.timerMillis(1000).subscribe(new DelayedTabSwitcher(this, argument, type)));
        }
    }
}
