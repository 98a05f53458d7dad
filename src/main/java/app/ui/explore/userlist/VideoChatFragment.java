/*
 * Builds the video chat page: a three-page ViewPager with a tab indicator, an area spinner for the
 * first page, and a recharge entry whose icon depends on the user's login and gclid state.
 * initViews finds the views and wires the spinner, then init creates the pages, the navigator and
 * the listeners. The listeners in this package reach back through the static getters and
 * setSelectedArea. The recharge icon is refreshed on each visible pass and on each NullEvent.
 */
package app.ui.explore.userlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountManager2;
import app.event2.NullEvent;
import app.ui.userlist.UserListFragment;
import com.obrirel.telnorix.ui.act.mvp.main.nearby.NearbyFragment;
import app.client.core.ui.adapter.pager.FragmentTabAdapter;
import app.session.ui.LazyFragment;
import app.user.manager.UserManager;
import app.ui.util.ViewUtils;
import app.ui.util.DensityUtils;
import app.ui.helper.ExploreStats;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 视频聊天页的Fragment
 */

public class VideoChatFragment extends LazyFragment {

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public RelativeLayout rechargeLayout;
    public ImageView rechargeIcon;
    public Spinner mSpinner;
    /**
     * Index of the area last pushed to areaFragment; it starts at 0 and is written by
     * AreaSelectedListener through setSelectedArea.
     */
    public int selectedArea;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_chat;
    }

    @Override
    public void initViews() {
        DensityUtils.bind(this, findViewById(R.id.titlebar));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        rechargeLayout = (RelativeLayout) findViewById(R.id.fl_get_2000);
        rechargeIcon = (ImageView) findViewById(R.id.iv_recharge);
        if (UserManager.getManager().isLoggedIn()) {
            ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
            ViewUtils.setVisibility(rechargeLayout, View.VISIBLE);
            // Logged-in gclid users not yet over 24 see the new-user recharge icon, and all other
            // logged-in users see the store icon; RechargeClickListener uses the same gclid and
            // age test to choose between toRecharge with true and the store.
            rechargeIcon.setImageResource((UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) ? R.drawable.icon_recharge_mpoint_new_user : R.drawable.icon_mpoint_store);
        } else {
            ViewUtils.setVisibility(rechargeIcon, View.GONE);
            ViewUtils.setVisibility(rechargeLayout, View.GONE);
        }
        mSpinner = (Spinner) findViewById(R.id.spinner);
        // Without a context the spinner adapter cannot be built, so the spinner is hidden and init
        // is skipped, which leaves the pager, the tabs and the recharge click unset.
        if (getContext() == null) {
            ViewUtils.setVisibility(mSpinner, View.GONE);
            return;
        }

        //地区选择下拉框
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.area, R.layout.item_sp_area);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        mSpinner.setAdapter(adapter);
        // If the spinner reports its initial selection of index 0, that matches the default
        // selectedArea and is ignored.
        mSpinner.setOnItemSelectedListener(new AreaSelectedListener(this));
        init();
    }

    @Override
    public void loadData() {
        ExploreStats.setPageType(1);
    }

    public static VideoChatFragment newInstance() {
        Bundle args = new Bundle();
        VideoChatFragment fragment = new VideoChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page order is fixed: 0 is the area user list, 1 is explore, 2 is nearby. The spinner
     * toggle and the area selection both rely on index 0 being areaFragment.
     */
    public void init() {
        // The recharge click is wired here rather than in initViews, so it is set only when a
        // context was present.
        rechargeLayout.setOnClickListener(new RechargeClickListener(this));
        List<Fragment> mFragmentList = new ArrayList<>();
        // This is the UserListFragment from app.ui.userlist, built with 0; page 1 uses the class
        // of the same name from this package.
        areaFragment = UserListFragment.newInstance(0);
        mFragmentList.add(areaFragment);
        mFragmentList.add(app.ui.explore.userlist.UserListFragment.newInstance());
        mFragmentList.add(NearbyFragment.newInstance());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // The tab titles and the navigator adapter both get this fragment; TabNavigatorAdapter's
        // fragment field is how TabClickListener reaches the pager.
        TabTitleList mTitleDataList = new TabTitleList(this);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        TabNavigatorAdapter commonNavigatorAdapter = new TabNavigatorAdapter(this, mTitleDataList);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // Adjust mode spreads the three tabs across the width of the indicator.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards pager scrolling and selection to the indicator, so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        //指示器监听器
        viewPager.addOnPageChangeListener(new VideoPageChangeListener(this));
    }

    public UserListFragment areaFragment;

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        //上报客户端日志
        AccountManager2.getInstance().report(10000, new Gson().toJson(new ClientLogBean()));
        // Repeats the check from initViews so the recharge entry follows a login or gclid change
        // made while the page was away; the null check covers a call that arrives before
        // initViews.
        if (UserManager.getManager().isLoggedIn() && rechargeIcon != null) {
            ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
            ViewUtils.setVisibility(rechargeLayout, View.VISIBLE);
            rechargeIcon.setImageResource((UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) ? R.drawable.icon_recharge_mpoint_new_user : R.drawable.icon_mpoint_store);
        } else {
            ViewUtils.setVisibility(rechargeIcon, View.GONE);
            ViewUtils.setVisibility(rechargeLayout, View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateIconGet2000(NullEvent event) {
        // Only the icon is updated here; rechargeLayout keeps whatever visibility was last set, so
        // a logout hides the icon but not its container until the next visible pass.
        if (rechargeIcon != null) {
            if (UserManager.getManager().isLoggedIn()) {
                ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
                rechargeIcon.setImageResource((UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) ? R.drawable.icon_recharge_mpoint_new_user : R.drawable.icon_mpoint_store);
            } else {
                ViewUtils.setVisibility(rechargeIcon, View.GONE);
            }
        }
    }

    public static UserListFragment getAreaFragment(VideoChatFragment fragment) {
        return fragment.areaFragment;
    }

    public static Spinner getSpinner(VideoChatFragment fragment) {
        return fragment.mSpinner;
    }

    public static ViewPager getViewPager(VideoChatFragment fragment) {
        return fragment.viewPager;
    }

    public static int getSelectedArea(VideoChatFragment fragment) {
        return fragment.selectedArea;
    }

    /**
     * Returns the value it stored, so a caller can assign and read in one expression.
     */
    public static int setSelectedArea(VideoChatFragment fragment, int selectedArea) {
        fragment.selectedArea = selectedArea;
        return selectedArea;
    }
}
