/*
 * Shows a two-column staggered grid of users with pull-to-refresh, paged load-more, and a header
 * banner that starts a quick match. initViews wires the widgets and constructs a
 * VideoChatPresenter with this view. loadData and the refresh gesture request page 1, and
 * load-more requests the next page. Results come back through showProgress, showUserList, onError
 * and onRequestComplete.
 */
package app.ui.explore.userlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.adapter.base.UserListAdapter;
import com.obrirel.telnorix.widgets.WarningView;
import com.obrirel.telnorix.widgets.WaveView;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.ui.helper.ExploreStats;
import app.ui.util.DensityUtils;
import app.ui.helper2.Toaster;
import app.ui.widget.DialogHelper;
import app.session.ui.LazyFragment;
import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.user.manager.UserManager;

public class UserListFragment extends LazyFragment implements UserListView {

    public View bannerView;
    public ImageView bannerImage;
    public CircleImageView avatarFirst;
    public CircleImageView avatarSecond;
    public WaveView waveView;

    public UserListPresenter mPresenter;

    public WarningView warningView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public UserListAdapter mAdapter;
    /**
     * Last page requested. It is incremented before each load-more request, reset to 1 when a
     * refreshed list arrives, and decremented when a load-more fails.
     */
    public int pageIndex = 1;
    public DialogFragment loadingDialog;
    /**
     * Holds up to ten avatar URLs from the latest list; QuickMatchClickListener copies them into
     * mData on each banner click.
     */
    public List<String> headUrls = new ArrayList<>();
    public ArrayList<String> mData = new ArrayList<>();

    public static UserListFragment newInstance() {
        Bundle args = new Bundle();
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These accessors give the listener classes the live collections and adapter, not copies.
     */
    public static ArrayList getData(UserListFragment fragment) {
        return fragment.mData;
    }

    public static List getHeadUrls(UserListFragment fragment) {
        return fragment.headUrls;
    }

    public static UserListAdapter getAdapter(UserListFragment fragment) {
        return fragment.mAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void loadData() {
        // Nothing is requested without a presenter, and only male users also request match status;
        // the page type is recorded either way.
        if (null != mPresenter) {
            mPresenter.loadUserList(true, 1);
            if (UserManager.getManager().isMale()) {
                mPresenter.loadMatchStatus();
            }
        }
        ExploreStats.setPageType(0);
    }

    @Override
    public int getLayoutId() {
        return 2131493046;
    }

    @Override
    public void initViews() {
        warningView = (WarningView) findViewById(R.id.warningview);
        warningView.setOnRetryListener(new ExploreClickListener(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(2131099699);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new UserListAdapter();
        mAdapter.setOnItemClickListener(new ExploreItemClickListener(this));
        // Ignored once the activity is gone or finishing; otherwise it hides any warning and
        // reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            warningView.hide();
            mPresenter.loadUserList(true, 1);
        });
        // pageIndex advances before the request so the presenter receives the new page number;
        // onError undoes this when the load fails.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            mPresenter.loadUserList(false, pageIndex);
        }, recyclerView);
        mAdapter.addHeaderView(createHeaderView());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        //presenter
        new VideoChatPresenter(this);
    }

    /**
     * Inflates the banner header and picks its title by the user's gender flag. It stores the
     * banner widgets in fields for loadHeadAvatars, onResume and onPause, and loads the current
     * user's own avatar into the banner image.
     */
    public final View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(2131493210, null);
        TextView title = headerView.findViewById(R.id.title);

        boolean isMale = UserManager.getManager().isMale();
        if (isMale) {
            title.setText(getString(2131755280));
        } else {
            title.setText(getString(2131755349));
        }

        bannerView = headerView.findViewById(R.id.bannerView);
        bannerImage = headerView.findViewById(R.id.bannerImage);
        avatarFirst = headerView.findViewById(R.id.avatarFirst);
        avatarSecond = headerView.findViewById(R.id.avatarSecond);
        waveView = headerView.findViewById(R.id.waveView);
        waveView.setMaxRadius(DensityUtils.dpToPx(47));
        waveView.setInitialRadius(DensityUtils.dpToPx(26));
        bannerView.setOnClickListener(new QuickMatchClickListener(this));
        ImageLoader imageLoader = ImageLoader.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(UserManager.getManager().getHeadUrl());
        builder.imageView(bannerImage);
        builder.centerCrop();
        builder.placeholderId(2131231612);
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        return headerView;
    }

    /**
     * Needs at least two users; with fewer, headUrls stays empty and the avatars keep their
     * earlier images. It records up to ten URLs (15 users give 10, 3 give 3) and loads the first
     * two into the circular avatars.
     */
    public final void loadHeadAvatars(UserListResponse userListResponse) {
        headUrls.clear();
        if (userListResponse.list.size() >= 2) {
            for (int i = 0; i < Math.min(10, userListResponse.list.size()); i++) {
                headUrls.add(userListResponse.list.get(i).head);
            }
            ImageLoader firstLoader = ImageLoader.getInstance();
            Context firstContext = getContext();
            ImageRequest.Builder firstBuilder = new ImageRequest.Builder();
            firstBuilder.url(userListResponse.list.get(0).head);
            firstBuilder.imageView(avatarFirst);
            firstBuilder.centerCrop();
            firstBuilder.placeholderId(2131231612);
            firstBuilder.diskCacheStrategy(3);
            firstLoader.load(firstContext, firstBuilder.build());
            ImageLoader secondLoader = ImageLoader.getInstance();
            Context secondContext = getContext();
            ImageRequest.Builder secondBuilder = new ImageRequest.Builder();
            secondBuilder.url(userListResponse.list.get(1).head);
            secondBuilder.imageView(avatarSecond);
            secondBuilder.centerCrop();
            secondBuilder.placeholderId(2131231612);
            secondBuilder.diskCacheStrategy(3);
            secondLoader.load(secondContext, secondBuilder.build());
        }
    }

    @Override
    public void showError(String errorMsg) {
        Toaster.showToast(errorMsg);
    }

    @Override
    public void showUserList(boolean isRefresh, UserListResponse userListResponse) {
        Analytics.getInstance().onEvent("get_new_host_success");
        if (userListResponse == null) {
            return;
        }
        // A refresh replaces the list and restarts paging at 1, and only non-male users get the
        // header avatars updated; any later page is appended.
        if (isRefresh) {
            pageIndex = 1;
            mAdapter.setNewData(userListResponse.list);
            if (!UserManager.getManager().isMale()) {
                loadHeadAvatars(userListResponse);
            }
        } else {
            mAdapter.addData(userListResponse.list);
        }
        // nextPage decides whether load-more stays armed; without it the adapter shows its end
        // state and stops asking for pages.
        if (userListResponse.nextPage) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void showUserList(UserListResponse userListResponse) {
        loadHeadAvatars(userListResponse);
    }

    @Override
    public void showProgress(int status) {
        if (status == 1) {
            swipeRefreshLayout.setRefreshing(true);
        } else if (status == 2) {
            loadingDialog = DialogHelper.showDefaultLoading(getActivity());
        }
    }

    @Override
    public void onError(int status, String errorMsg) {
        // This runs first because it hides the warning view; the empty state below must come after
        // it or it would be hidden again.
        onRequestComplete();
        // A failed load-more gives its page back so the next attempt asks for it again.
        if (mAdapter.isLoading()) {
            pageIndex--;
            mAdapter.loadMoreFail();
        }
        // A failure keeps any items already shown, and only an empty adapter switches to the empty
        // state.
        if (mAdapter.getData().isEmpty()) {
            warningView.showEmpty();
        }
        Analytics.getInstance().onEvent("get_new_host_failed");
    }

    /**
     * Not called: VideoChatPresenter starts its requests through showProgress instead.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestComplete() {
        warningView.hide();
        swipeRefreshLayout.setRefreshing(false);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(UserListPresenter presenter) {
        // The only place mPresenter is set, and loadData and onDestroy skip their calls while it
        // is null.
        this.mPresenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // waveView is null until createHeaderView has run, and the wave animates only while the
        // fragment is resumed.
        if (null != waveView) {
            waveView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != waveView) {
            waveView.stop();
        }
    }
}
