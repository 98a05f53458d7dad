/*
 * Opens a user's home page when an item in the user grid is tapped, and logs the tap as an
 * analytics event.
 */
package app.ui.explore.userlist;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;

import app.analytics.Analytics;

public class ExploreItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final UserListFragment fragment;

    public ExploreItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Negative positions and a not-yet-created adapter are ignored. Otherwise the item at that
        // position is cast to a SingleChatBean, and its aid is passed to LoginManager with the
        // fragment's context.
        if (position >= 0 && UserListFragment.getAdapter(fragment) != null) {
            String aid = ((UserListResponse.SingleChatBean) UserListFragment.getAdapter(fragment).getData().get(position)).aid;
            LoginManager.getInstance().openHomePageWithAid(fragment.getContext(), aid);
            Analytics.getInstance().onEvent("user_list_item_click");
        }
    }
}
