package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.user.manager.UserManager;

/**
 * The following and followers lists: avatar, name, online state and a follow button that reports
 * a child click.
 */
public class FollowerAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public FollowerAdapter() {
        super(R.layout.item_follower);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.iv_follower_head));
        builder.circleCrop();
        builder.placeholderId(UserManager.getHeaderResId(item.aid, item.gender));
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_follower_name, item.name);
        // Status 1 is online, 0 offline and 2 busy, as on the profile page.
        switch (item.status) {
            case 1:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.v7ape_homepage_status_online);
                helper.setText(R.id.tv_follower_state, R.string.status_online);
                break;
            case 2:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.v7ape_homepage_status_calling);
                helper.setText(R.id.tv_follower_state, R.string.status_busy);
                break;
            default:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.v7ape_homepage_status_offline);
                helper.setText(R.id.tv_follower_state, R.string.status_offline);
                break;
        }
        // eoFollowed 1 means the user follows this person; the button then offers to unfollow.
        helper.setText(R.id.tv_follower_follow, item.eoFollowed == 1 ? R.string.followed : R.string.follow);
        helper.addOnClickListener(R.id.tv_follower_follow);
    }
}
