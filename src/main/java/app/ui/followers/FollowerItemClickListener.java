/*
 * Opens the profile home page for a tapped follower row, found by the row's aid, and then logs an
 * analytics event for the click.
 */
package app.ui.followers;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.model.UserListResponse;

import app.analytics.Analytics;

public class FollowerItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final FollowersFragment fragment;

    public FollowerItemClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // A negative position, such as RecyclerView's NO_POSITION of -1, maps to no row, so the
        // tap is ignored.
        if (position < 0) {
            return;
        }
        UserListResponse.SingleChatBean entity = fragment.getAdapter().getItem(position);
        if (entity == null) {
            return;
        }
        LoginManager.getInstance().openHomePageWithAid(fragment.getActivity(), entity.aid);
        Analytics.getInstance().onEvent("follower_list_item_click");
    }
}
