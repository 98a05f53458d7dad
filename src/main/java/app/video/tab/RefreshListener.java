/*
 * Pull-to-refresh handler: it marks the fragment as loading and asks its presenter for page 1,
 * whose result replaces the whole list.
 */
package app.video.tab;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {


    public final VideoListFragment fragment;


    public RefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        VideoListFragment.setLoading(fragment, true);
        VideoListFragment.getPresenter(fragment).loadFirstPage();
    }
}
