package com.obrirel.telnorix.ui.adapter.main;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.widget.ChatMessageView;

/**
 * The hosts grid: cover, name, online state and a call button that reports a child click. The
 * list fragment plays a host's preview video in its cell through startPlay and stopPlay.
 */
public class HotUserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public HotUserListAdapter() {
        super(R.layout.item_hot_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.iv_cover));
        builder.centerCrop();
        builder.placeholderId(R.drawable.default_head_icon_female);
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_name, item.name);
        // Status 0 is online, 1 in a video call and 2 typing; virtual_online 1 shows a host as in
        // a call whatever the status.
        if (item.status == 1 || item.virtual_online == 1) {
            helper.setImageResource(R.id.iv_state, R.drawable.call_aa);
            helper.setText(R.id.tv_state, R.string.text_on_video);
        } else if (item.status == 2) {
            helper.setImageResource(R.id.iv_state, R.drawable.typing_icon);
            helper.setText(R.id.tv_state, R.string.text_user_typing);
        } else {
            helper.setImageResource(R.id.iv_state, R.drawable.online_icon);
            helper.setText(R.id.tv_state, R.string.text_online_user);
        }
        // A recycled cell shows the cover again until the fragment starts this host's video.
        helper.setGone(R.id.video_player, item.isPlayVideo);
        helper.setGone(R.id.f_player_hint, false);
        helper.addOnClickListener(R.id.ivCall);
    }

    /** Plays data's preview video in the cell of helper; a cell that is off screen is skipped. */
    public void startPlay(BaseViewHolder helper, UserListResponse.SingleChatBean data) {
        if (helper == null) {
            return;
        }
        EmptyControlVideo video = helper.getView(R.id.video_player);
        video.setVisibility(View.VISIBLE);
        video.setLooping(true);
        video.setUp(data.video_url, true, "");
        // ChatMessageView shows the video hint once enough of the video is buffered.
        video.setGSYVideoProgressListener(new ChatMessageView(this, video, data, helper));
        video.startPlayLogic();
    }

    /** Stops the preview in the cell of helper and shows the cover again. */
    public void stopPlay(BaseViewHolder helper, UserListResponse.SingleChatBean data) {
        if (helper == null) {
            return;
        }
        EmptyControlVideo video = helper.getView(R.id.video_player);
        video.release();
        video.setVisibility(View.GONE);
        helper.setGone(R.id.f_player_hint, false);
    }
}
