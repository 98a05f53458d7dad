/*
 * Turns the fragment's swipe-to-refresh on only while the app bar is fully expanded.
 */
package app.ui.userlist;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserListFragment fragment;

    public AppBarOffsetListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully expanded and negative once it collapses; for
        // example, -40 disables refresh.
        if (verticalOffset >= 0) {
            UserListFragment.getSwipeRefreshLayout(fragment).setEnabled(true);

        } else {
            UserListFragment.getSwipeRefreshLayout(fragment).setEnabled(false);
        }
    }
}
