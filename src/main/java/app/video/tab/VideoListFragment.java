/*
 * Shows a vertically paged video feed that is fetched page by page through a presenter. The list,
 * page index, next-page flag, loading flag and current position live here, and the listener
 * classes read and write them through the static accessors. Loads start when the fragment becomes
 * visible, on pull-to-refresh, on the reload button, or on reaching the extra trailing page.
 * Results come back in showVideoList and failures in onError. isLoading stops a second request
 * from starting while one is pending.
 */
package app.video.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;
import com.gyf.immersionbar.ImmersionBar;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountManager2;
import app.list.adapter.LoopPagerAdapter;
import app.session.ui.LazyFragment;
import app.ui.util.DensityUtils;
import app.ui.util.ViewUtils;
import app.ui.widget.DialogHelper;
import app.user.manager.UserManager;

public class VideoListFragment extends LazyFragment implements VideoListView {

    public static final String TAG = "\u417b";

    /**
     * Set by the presenter's constructor through setPresenter during initViews, not assigned
     * directly here.
     */
    public VideoPresenter mPresenter;

    public View placeholderView;
    public SwipeRefreshLayout refreshLayout;
    public VerticalViewPager viewPager;
    public List<MainVideoListResponse.MainVideoResponse> videoList = new ArrayList<>();
    public LoopPagerAdapter pagerAdapter;
    /**
     * Number of the last page requested. Starts at 1, and the paging paths raise it before each
     * next-page load.
     */
    public int pageIndex = 1;
    /**
     * When true, the pager shows one extra position after the last video, and selecting it loads
     * the next page.
     */
    public boolean hasNextPage;
    public int leftMsgCount;
    public boolean isLoading;



    /**
     * Pager position last selected. A value equal to videoList.size() means the extra trailing
     * page.
     */
    public int mCurrentPosition;
    /**
     * True while the subscription dialog opened from onError is pending. It keeps onUserVisible
     * from requesting the next page again.
     */
    public boolean subscriptionPending;



    public static VideoListFragment newInstance() {
        Bundle args = new Bundle();
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static View getPlaceholderView(VideoListFragment fragment) {
        return fragment.placeholderView;
    }

    public static List getVideoList(VideoListFragment fragment) {
        return fragment.videoList;
    }

    public static SwipeRefreshLayout getRefreshLayout(VideoListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static int getPageIndex(VideoListFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getLeftMsgCount(VideoListFragment fragment) {
        return fragment.leftMsgCount;
    }

    /**
     * Post-increment: returns the old index and leaves the fragment's index one higher.
     */
    public static int getAndIncrementPageIndex(VideoListFragment fragment) {
        return fragment.pageIndex++;
    }

    public static boolean isLoading(VideoListFragment fragment) {
        return fragment.isLoading;
    }

    public static VideoPresenter getPresenter(VideoListFragment fragment) {
        return fragment.mPresenter;
    }

    public static boolean hasNextPage(VideoListFragment fragment) {
        return fragment.hasNextPage;
    }

    public static int getCurrentPosition(VideoListFragment fragment) {
        return fragment.mCurrentPosition;
    }

    public static LoopPagerAdapter getPagerAdapter(VideoListFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static boolean setLoading(VideoListFragment fragment, boolean isLoading) {
        fragment.isLoading = isLoading;
        return isLoading;
    }

    public static int setCurrentPosition(VideoListFragment fragment, int mCurrentPosition) {
        fragment.mCurrentPosition = mCurrentPosition;
        return mCurrentPosition;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_main_video_frag;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the subscription dialog's result is handled here. Both branches clear
        // subscriptionPending, so paging can resume afterwards.
        if (requestCode == 2000
                && resultCode == TelnorixSubscriptionDialog.RESULT_CODE) {
            if (UserManager.getManager().isPremium()) {
                // For a premium user, the page that failed is requested again: onError lowered
                // pageIndex, and this raises it back.
                if (mPresenter != null && hasNextPage) {
                    pageIndex++;
                    isLoading = true;
                    mPresenter.loadPage(pageIndex);
                }
            } else {
                // Not subscribed: step back from the locked page
                int position = mCurrentPosition - 1;
                // Moves off the trailing page. For example, with 20 videos the user waits at
                // position 20 and is moved to 19. Position 0 stays at 0.
                if (position < 0) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
            subscriptionPending = false;
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view that was already inflated. It is first detached from its old parent,
        // because Android throws if a view that still has a parent is added to another one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onError(int errno, String errmsg) {
        // Cleared first, so any later visibility or page change can retry.
        isLoading = false;
        if (errno == 9009) {
            // Error 9009 undoes the page step so the same page is requested next time. For
            // example, pageIndex 3 becomes 2, and the next paging step asks for 3 again. The index
            // never goes below 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            LoginManager.getInstance().handleUserDefine(1);
        } else if (errno == 9007 && getActivity() != null) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            // Error 9007 takes the same page step back, then blocks paging until the dialog result
            // arrives in onActivityResult.
            subscriptionPending = true;
            TelnorixSubscriptionDialog.launchForResultFromFragment(getActivity(), this, 1);
        } else {
            // Any other error shows the placeholder and its reload button.
            ViewUtils.setVisibility(placeholderView, View.VISIBLE);
        }
    }


    @Override
    public void initViews() {
        // The presenter's constructor calls setPresenter, which fills mPresenter, so the new
        // object does not need to be kept here.
        new VideoListPresenter(this);

        placeholderView = findViewById(R.id.layout_placeholder);
        ViewUtils.setClickListener(findViewById(R.id.btn_reload), new ClickThrottleListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.md_amber_500);
        final int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The refresh spinner starts just below the status bar and pulls down a further 36 dp.
        refreshLayout.setProgressViewOffset(false, statusBarHeight, statusBarHeight + DensityUtils.dp2px(36.0F));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        viewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        // The null check keeps the existing adapter and its count if initViews runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new LoopPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        viewPager.setOnPageChangeListener(new VideoPageChangeListener(this));
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Without a login, only the dialog is shown. No load starts and no report is sent.
        if (!UserManager.getManager().isLoggedIn() && getActivity() != null) {
            DialogHelper.showLoginRequiredDialog(getActivity(), new LoginRequiredCallback(this));
            return;
        }

        // An empty feed with nothing in flight restarts from page 1 and clears the next-page flag
        // until the response sets it.
        if (videoList != null  && videoList.isEmpty() && !isLoading) {
            pageIndex = 1;
            hasNextPage = false;
            isLoading = true;
            mPresenter.loadFirstPage();
        } else if (videoList != null && mCurrentPosition == videoList.size()
                && !isLoading && hasNextPage && !subscriptionPending) {
            pageIndex++;
            isLoading = true;
            mPresenter.loadPage(pageIndex);
        }

        AccountManager2.getInstance().report(10008, "");
    }

    public void decrementLeftMsgCount() {
        leftMsgCount--;
    }

    /**
     * No spinner is forced here: a pull shows the refresh layout's own, and paging loads quietly.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestComplete() {
        // Called by showVideoList and both error callbacks, so the spinner stops on success and on
        // failure alike.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showVideoList(boolean refreshing, MainVideoListResponse response) {
        // Copies the server's next-page flag and remaining count before the pager count is worked
        // out from them.
        onRequestComplete();
        leftMsgCount = response.leftMsgCount;
        hasNextPage = response.nextPage;
        if (refreshing) {
            // A refresh drops the old items before appending, and paging goes on from page 1.
            videoList.clear();
            pageIndex = 1;
        }
        videoList.addAll(response.list);
        // One extra page at the end triggers loading of the next page
        if (hasNextPage) {
            pagerAdapter.setCount(videoList.size() + 1);
        } else {
            pagerAdapter.setCount(videoList.size());
        }
        pagerAdapter.notifyDataSetChanged();
        // The user may already be on a position that has just been filled, such as the trailing
        // page. The pager fires no page-selected event in that case, so the current child is given
        // its video directly.
        Fragment fragment = pagerAdapter.getItem(mCurrentPosition);
        if (fragment instanceof TabVideoChildFragment
                && mCurrentPosition >= 0
                && mCurrentPosition < videoList.size()) {
            ((TabVideoChildFragment) fragment).loadVideo(videoList.get(mCurrentPosition), leftMsgCount);
        }

        // After a refresh, the view goes back to the first video.
        if (refreshing) {
            viewPager.setCurrentItem(0);
        }
        isLoading = false;
    }


    public void updateFollowState(String aid, boolean isFollowed) {
        // Only the current video is updated, and only when its aid matches. An out-of-range
        // position is ignored.
        if (mCurrentPosition >= 0 && mCurrentPosition < videoList.size()) {
            MainVideoListResponse.MainVideoResponse response = videoList.get(mCurrentPosition);
            if (TextUtils.equals(aid, response.aid)) {
                response.isFollowed = isFollowed;
            }
        }
    }

    @Override
    public void setPresenter(VideoPresenter presenter) {
        this.mPresenter = presenter;
    }
}
