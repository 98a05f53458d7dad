/*
 * One ranking page: reads its type from arguments, builds matching child tabs and titles under its
 * own strip, and opens a reward dialog from the help icon. Reward data arrives as a RewardHolder
 * event and is only stored; a BundleEvent with the same type picks a child tab that
 * DelayedPageSelect selects after a timer. Pending timers live in disposables and are dropped in
 * onDestroy.
 */
package app.ranking.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.RankResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.DialogUtils;
import app.event.detail.BundleEvent;
import app.event2.RewardHolder;
import app.rank.ranking.RankingChildFragment;
import app.session.ui.LazyFragment;
import app.ui.adapter.widget.AreaCommonNavigatorAdapter;
import app.ui.adapter.widget.FragmentListPagerAdapter;
import app.ui.util.CountdownTimer;

public class RankingFragment extends LazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    public ViewPager viewPager;

    public MagicIndicator magicIndicator;

    public FragmentListPagerAdapter<RankingChildFragment> mAdapter;
    public List<RankingChildFragment> mFragments;

    public List<String> tabTitles;
    /**
     * Ranking type; stays 0 when the fragment has no arguments, and decides which events and child
     * tabs apply.
     */
    public int mType = 0;

    public ImageView helpIcon;

    public AreaCommonNavigatorAdapter titleAdapter;

    public static int getType(RankingFragment fragment) {
        return fragment.mType;
    }

    /**
     * Child tab to select, written by applyIndexFromBundle and read by DelayedPageSelect when its
     * timer fires.
     */
    public int index;

    public static int getIndex(RankingFragment fragment) {
        return fragment.index;
    }

    public static ViewPager getViewPager(RankingFragment fragment) {
        return fragment.viewPager;
    }

    public static void openRewardDialog(RankingFragment fragment) {
        fragment.showRewardDialog();
    }

    /**
     * The type is stored under "fragment_rank_pos"; initView reads it back with 2 as the default
     * when the key is absent.
     */
    public static RankingFragment createInstance(int type, int index) {
        Bundle args = new Bundle();
        args.putInt("fragment_rank_pos", type);
        args.putInt("index", index);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        // Disposing cancels a pending selection timer so DelayedPageSelect does not touch the
        // pager after the fragment is gone.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    public RankResponse.Reward reward;

    @Subscribe
    public void onEvent(RewardHolder event) {
        reward = event.reward;
    }

    public final void showRewardDialog() {
        // Nothing is shown until a RewardHolder event has supplied a reward.
        if (reward != null) {
            DialogUtils.showStatsDialog(getActivity(), reward.first, reward.second,
                    reward.third, reward.update_time);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        viewPager = findViewById(R.id.viewPager);
        magicIndicator = findViewById(R.id.magicIndicator);
        helpIcon = findViewById(R.id.helpIcon);
        if (args != null) {
            mType = args.getInt("fragment_rank_pos", 2);
        }
        // The help icon, which opens the reward dialog, is visible only for type 1.
        if (mType == 1) {
            helpIcon.setVisibility(View.VISIBLE);
        } else {
            helpIcon.setVisibility(View.GONE);
        }

        helpIcon.setOnClickListener(new RankingFragmentClickListener(this));

        // mType must be set before these two lists are built, since both drop their first entry
        // for type 3.
        mFragments = new RankFragmentList(this);
        tabTitles = new RewardTabTitles(this);

        mAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);


        CommonNavigator navigator = new CommonNavigator(getContext());
        titleAdapter = new AreaCommonNavigatorAdapter(getContext(), tabTitles, 22, 18, 1);
        titleAdapter.setOnItemClickListener((view, index) -> viewPager.setCurrentItem(index));
        navigator.setAdapter(titleAdapter);
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Starts on the second child page, which is the "w" page for type 3 and the "d" page for
        // other types.
        viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BundleEvent event) {
        // Only the page whose mType equals the event's type acts on it; others ignore it.
        if (event.type == mType) {
            applyIndexFromBundle(event.bundle);
        }
    }

    public void applyIndexFromBundle(Bundle tabArgs) {
        if (tabArgs != null) {
            index = tabArgs.getInt("index");
            // Selection waits 1200 ms; example: a bundle with index 2 moves the pager to the third
            // child tab when the timer fires.
            disposables.add(CountdownTimer.timer(1200)
                    .subscribe(new DelayedPageSelect(this)));
        }
    }

}
