/*
 * Shows a paged, pull-to-refresh list of followers or of followed users, switching between the
 * list and a loading, empty or error view. Refreshes and retries ask the presenter for page 1, and
 * reaching the list's end asks for the next page. The presenter answers through showFollowers,
 * onError and the request callbacks, which reset or roll back the page counter the load-more
 * listener raises. initViews must run before those callbacks, since they use the views and adapter
 * it creates.
 */
package app.ui.followers;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.obrirel.telnorix.ui.act.mvp.me.watchlist.friendship.FollowerPresenter;
import com.obrirel.telnorix.ui.adapter.main.FollowerAdapter;
import com.obrirel.telnorix.widgets.WarningView;

import app.session.ui.LazyFragment;

public class FollowersFragment extends LazyFragment implements FollowersView {

    private SwipeRefreshLayout swipeRefresh;
    private WarningView warningView;
    private RecyclerView recyclerView;
    private FollowerAdapter mAdapter;
    private FollowersPresenterContract presenter;
    private int page = 1;

    public static FollowersFragment newInstance() {

        Bundle args = new Bundle();

        FollowersFragment fragment = new FollowersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * followers false gives the list of people followed (the watchlist's first tab).
     */
    public static FollowersFragment create(boolean followers) {
        FollowersFragment fragment = newInstance();
        // getArguments is non-null here because newInstance always attaches a Bundle.
        fragment.getArguments().putBoolean("followers", followers);
        return fragment;
    }

    @Override
    public boolean isFollowers() {
        // newInstance leaves the key out, which means the followers list.
        return getArguments() == null || getArguments().getBoolean("followers", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_followers;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onError(int code, String error) {
        onRequestComplete();
        // A failed load-more puts the counter back so the same page is asked for again.
        if (mAdapter.isLoading()) {
            // Example: load-more raised page from 2 to 3; if that fails, page returns to 2 and the
            // next load-more asks for 3 again.
            page -= 1;
            mAdapter.loadMoreFail();
        }
        // An empty adapter after a failure shows the error view; rows already shown stay visible.
        if (mAdapter.getData().size() == 0) {
            warningView.showError();
        }
    }

    @Override
    public void retry() {
        // Unlike loadData, retry and reload leave the warning view as it is; page itself is reset
        // to 1 only when showFollowers receives the refresh result.
        presenter.getFollowersList(true, 1);
    }

    @Override
    public void loadData() {
        warningView.showLoading();
        presenter.getFollowersList(true, 1);
    }

    @Override
    public void reload() {
        presenter.getFollowersList(true, 1);
    }

    @Override
    public void onRequestStart() {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void initViews() {
        warningView = (WarningView) findViewById(R.id.view_warning);
        warningView.setOnRetryListener(new WarningRetryClickListener(this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FollowerAdapter();
        mAdapter.setOnItemChildClickListener(new FollowerChildClickListener(this));
        mAdapter.setOnItemClickListener(new FollowerItemClickListener(this));
        // page is raised before the request, so from page 1 the call asks for page 2; onError
        // takes the raise back if it fails.
        mAdapter.setOnLoadMoreListener(() -> {
            page += 1;
            presenter.getFollowersList(false, page);
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reuses loadData, so it also puts up the loading view and fetches page 1.
        swipeRefresh.setOnRefreshListener(this::loadData);
        warningView.setOnRetryListener(new EmptyRetryClickListener(this));

        // The new presenter is not stored here; the presenter field is filled only through
        // setPresenter.
        new FollowerPresenter(this);
    }

    @Override
    public void onRequestComplete() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showFollowers(boolean isRefresh, UserListResponse response) {
        if (response == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces all rows and resets the counter, so after a refresh at page 4 the
            // next load-more asks for page 2.
            page = 1;
            mAdapter.setNewData(response.list);
        } else {
            mAdapter.addData(response.list);
        }
        // nextPage false ends load-more and turns it off; true marks the load finished and keeps
        // load-more on for the next page.
        if (!response.nextPage) {
            mAdapter.loadMoreEnd();
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        }

        // Checked after both refresh and append, so an empty first page shows the empty view and
        // rows take the loading view away.
        if (mAdapter.getData().size() == 0) {
            warningView.showEmpty(R.drawable.empty_view_default,
                    R.string.empty_view_follower_message);
        } else {
            warningView.hide();
        }
    }

    @Override
    public void setPresenter(FollowersPresenterContract presenter) {
        this.presenter = presenter;
    }

    public FollowerAdapter getAdapter() {
        return mAdapter;
    }

    public FollowersPresenterContract getPresenter() {
        return presenter;
    }
}
