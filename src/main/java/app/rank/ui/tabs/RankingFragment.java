/*
 * Hosts a ranking screen: a ViewPager of RankingChildFragment pages under a MagicIndicator tab
 * strip, built once in initViews from the fragment_rank_pos argument. The fragment stays
 * registered on EventBus from onCreate to onDestroy. A RewardHolder event stores a reward, which
 * is shown as a dialog when the back button is clicked. A BundleEvent with the same type sets
 * tabIndex and starts a 1200 ms timer that hands off to TabSwitchSubscriber. Pending timers are
 * kept in a CompositeDisposable and disposed on destroy.
 */
package app.rank.ui.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.RankResponse;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ranking.child.RankingChildFragment;
import app.session.ui.LazyFragment;
import app.ui.adapter.widget.AreaCommonNavigatorAdapter;
import app.ui.adapter.widget.FragmentListPagerAdapter;
import app.ui.helper2.TimerObservables;
import app.ui.widget.DialogHelper;
import app.event2.RewardHolder;
import app.event.detail.BundleEvent;

/**
 * 排行榜
 */

public class RankingFragment extends LazyFragment {

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;

    public AreaCommonNavigatorAdapter titleAdapter;

    public FragmentListPagerAdapter<RankingChildFragment> mAdapter;
    public List<RankingChildFragment> mFragments;
    public List<String> tabTitles;
    public ImageView backButton;

    /**
     * Stays 0 when there are no arguments at all. If arguments exist but lack fragment_rank_pos,
     * initViews sets it to 2.
     */
    public int mType = 0;

    /**
     * Set only by applyIndexArgs from a BundleEvent bundle, and read through getTabIndex.
     */
    public int tabIndex;

    /**
     * Holds the delayed tab-switch timers. Disposing it in onDestroy keeps them from firing after
     * the fragment is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static int getType(RankingFragment fragment) {
        return fragment.mType;
    }

    /**
     * The type is read back by initViews under fragment_rank_pos. initViews never reads the stored
     * index, so tabIndex only ever comes from a BundleEvent.
     */
    public static RankingFragment newInstance(int type, int index){
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_rank_pos", type);
        bundle.putInt("index", index);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static int getTabIndex(RankingFragment fragment) {
        return fragment.tabIndex;
    }

    public static ViewPager getViewPager(RankingFragment fragment) {
        return fragment.viewPager;
    }

    public static void openReward(RankingFragment fragment) {
        fragment.showReward();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_raking;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The board's period and its reward arrive as events (BundleEvent, RewardHolder).
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new BundleEvents from adding timers while the existing ones
        // are being disposed.
        EventBus.getDefault().unregister(this);
        if (disposables != null) disposables.dispose();
        super.onDestroy();
    }

    public RankResponse.Reward reward;
    /**
     * Uses EventBus's default posting thread. The reward is only stored here and is shown later by
     * showReward.
     */
    @Subscribe
    public void onEvent(RewardHolder holder){
        reward = holder.reward;
    }

    /**
     * If no RewardHolder event has arrived yet, reward is null and the back-button click does
     * nothing.
     */
    public final void showReward() {
        if (reward != null) {
            DialogHelper.showRewardDialog(getActivity(), reward.first, reward.second, reward.third, reward.update_time);
        }
    }

    @Override
    public void loadData() {}

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magic_indicator);
        backButton = findViewById(R.id.back);
        if (arguments != null) {
            mType = arguments.getInt("fragment_rank_pos", 2);
        }

        // The back button is visible only for type 1. Its listener opens the reward dialog through
        // openReward, not a back navigation.
        if (mType == 1) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new RankingTabClickListener(this));

        // Pages and titles are separate lists. ViewPagerHelper links the indicator and the pager
        // by position, so title i labels page i.
        mFragments = new TabItemList(this);
        tabTitles = new TabTitleList(this);

        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        titleAdapter = new AreaCommonNavigatorAdapter(getContext(), tabTitles, 22, 18, 1);
        // A title click moves the pager, and ViewPagerHelper.bind feeds pager scrolls back into
        // the indicator.
        titleAdapter.setOnItemClickListener((v, pos) -> viewPager.setCurrentItem(pos));
        commonNavigator.setAdapter(titleAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Always opens on the second page (position 1), whatever the index argument says.
        viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BundleEvent event) {
        // Events for other types are ignored, so several instances with different types can listen
        // at once.
        if (event.type == mType) {
            Bundle bundle = event.bundle;
            applyIndexArgs(bundle);
        }
    }

    public void applyIndexArgs(Bundle bundle) {
        if (bundle != null){
            // A missing "index" key reads as 0. Each event adds another 1200 ms timer, and all of
            // them are cleared in onDestroy.
            tabIndex = bundle.getInt("index");
            Disposable timer = TimerObservables.timerMillis(1200).subscribe(new TabSwitchSubscriber(this));
            disposables.add(timer);
        }
    }

}
