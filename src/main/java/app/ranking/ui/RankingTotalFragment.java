/*
 * Top-level ranking screen with three RankingFragment pages of types 2, 1 and 3 under a tab strip
 * built by RankTitleAdapter. A BundleOnlyEvent with "type" and "pos" is turned into an outer page
 * and a child tab; after a timer DelayedTabSelect moves this pager and posts a BundleEvent that
 * the matching RankingFragment handles. Timers sit in disposables, which onDestroy disposes.
 */
package app.ranking.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.detail.BundleOnlyEvent;
import app.session.ui.LazyFragment;
import app.ui.adapter.widget.FragmentListPagerAdapter;
import app.ui.util.AppStats;
import app.ui.util.CountdownTimer;
import app.ui.util.DensityUtils;

public class RankingTotalFragment extends LazyFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking_total;
    }

    public ViewPager viewPager;

    public MagicIndicator magicIndicator;

    public FragmentListPagerAdapter<RankingFragment> mAdapter;
    public List<RankingFragment> mFragments;

    public List<String> tabTitles;

    /**
     * Outer page to show; starts at 0, is set by selectTabFromBundle and read both by initView and
     * by DelayedTabSelect.
     */
    public int selectedIndex;
    public static Fragment newInstance() {
        return new RankingTotalFragment();
    }

    public static ViewPager getViewPager(RankingTotalFragment fragment) {
        return fragment.viewPager;
    }

    public static List<String> getTabTitles(RankingTotalFragment fragment) {
        return fragment.tabTitles;
    }

    public static int getSelectedIndex(RankingTotalFragment fragment) {
        return fragment.selectedIndex;
    }

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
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
        AppStats.setTab(0);
    }

    @Override
    public void initView() {
        DensityUtils.bind(RankingTotalFragment.this, findViewById(com.wdullaer.materialdatetimepicker.R.id.showCustom));
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        mFragments = new ArrayList<>();
        // Page order fixes the type mapping in selectTabFromBundle: page 0 is type 2, page 1 type
        // 1, page 2 type 3.
        firstFragment = RankingFragment.createInstance(2, 0);
        secondFragment = RankingFragment.createInstance(1, 0);
        thirdFragment = RankingFragment.createInstance(3, 0);
        mFragments.add(firstFragment);
        mFragments.add(secondFragment);
        mFragments.add(thirdFragment);
        // Titles are created before the navigator adapter, whose getCount reads them.
        tabTitles = new RankTabTitles(this);
        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new RankTitleAdapter(this));
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Shows the page held in selectedIndex, 0 unless selectTabFromBundle has already changed
        // it.
        viewPager.setCurrentItem(selectedIndex);
    }

    public RankingFragment firstFragment, secondFragment, thirdFragment;

    // Maps the ranking type to a page and the "pos" key to a child tab, then selects them after a delay.
    public void selectTabFromBundle(Bundle tabArgs) {
        if (tabArgs != null) {
            // A missing "type" reads as 0 and, like any type other than 1, 2 or 3, leaves
            // selectedIndex as it was.
            int type = tabArgs.getInt("type");
            if (type == 2) {
                selectedIndex = 0;
            } else if (type == 1) {
                selectedIndex = 1;
            } else if (type == 3) {
                selectedIndex = 2;
            }
            String pos = tabArgs.getString("pos");
            Bundle newArgs = new Bundle();
            int index;
            // Page 2 holds type 3, whose child list has no "h" entry, so "d" and "w" shift down by
            // one.
            if (selectedIndex == 2) {
                index = "d".equals(pos) ? 0 :
                        "w".equals(pos) ? 1 : 0;
            } else {
                // Example: type 1 with pos "w" gives page 1 and child index 2; a null or unknown
                // pos gives child index 0.
                index = "h".equals(pos) ? 0 :
                        "d".equals(pos) ? 1 :
                                "w".equals(pos) ? 2 : 0;
            }
            newArgs.putInt("index", index);
            // This 1000 ms delay is followed by another 1200 ms inside RankingFragment before the
            // child tab changes.
            disposables.add(CountdownTimer.timer(1000)
                    .subscribe(new DelayedTabSelect(this, newArgs, type)));
        }
    }

}
