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
        // Status 0 is online, 1 in a video call and 2 typing, as in the host lists.
        switch (item.status) {
            case 1:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.call_aa);
                helper.setText(R.id.tv_follower_state, R.string.text_on_video);
                break;
            case 2:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.typing_icon);
                helper.setText(R.id.tv_follower_state, R.string.text_user_typing);
                break;
            default:
                helper.setImageResource(R.id.iv_follower_state, R.drawable.online_icon);
                helper.setText(R.id.tv_follower_state, R.string.text_online_user);
                break;
        }
        // eoFollowed 1 means the user follows this person; the button then offers to unfollow.
        helper.setText(R.id.tv_follower_follow, item.eoFollowed == 1 ? R.string.followed : R.string.follow);
        helper.addOnClickListener(R.id.tv_follower_follow);
    }
}
