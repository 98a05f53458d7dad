/*
 * Handles taps on a row's child view by switching the follow state of that row's user through the
 * fragment's presenter, keyed by the row's aid.
 */
package app.ui.followers;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.model.UserListResponse;

public class FollowerChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    private final FollowersFragment fragment;

    public FollowerChildClickListener(FollowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UserListResponse.SingleChatBean entity = fragment.getAdapter().getItem(position);
        if (entity == null) {
            return;
        }
        // Only a value of 1 counts as already followed; any other value sends a follow request.
        if (entity.eoFollowed == 1) {
            fragment.getPresenter().unFollow(entity.aid);
        } else {
            fragment.getPresenter().follow(entity.aid);
        }

    }
}
