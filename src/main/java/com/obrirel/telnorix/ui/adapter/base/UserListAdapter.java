/*
 * Binds an online-user row: an avatar, the name with a badge, a presence icon with its text, and
 * three flag views. The badge is chosen in two passes: premium first, then a VIP override applied
 * only when the current user is male. Presence comes from item.status, and virtual_online can
 * replace it with the on-video state.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserListResponse;

import java.util.List;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.helper.DrawableTextHelper;
import app.user.manager.UserManager;

public class UserListAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public UserListAdapter(List<UserListResponse.SingleChatBean> list) {
        super(R.layout.item_online_user, list);
    }

    public UserListAdapter() {
        super(R.layout.item_online_user);
    }

    @Override
    public void convert(BaseViewHolder helper, final UserListResponse.SingleChatBean item) {
        // The row is forced visible on each bind, so a recycled row that was hidden elsewhere
        // shows again.
        helper.itemView.setVisibility(View.VISIBLE);
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.placeholderId(R.drawable.default_head_icon_male);
        builder.setDuration(1000);
        // The avatar is loaded from item.head into iv_icon, with the male default head as
        // placeholder.
        builder.url(item.head);
        builder.onlyCache();
        builder.imageView((ImageView) helper.getView(R.id.iv_icon));
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_ol_name, item.name);
        if (item.isPremium) {
            DrawableTextHelper.setDrawableStart((TextView) helper.getView(R.id.tv_ol_name), R.drawable.vip);
        } else {
            // Non-premium rows pass -1 in place of a drawable id.
            DrawableTextHelper.setDrawableStart((TextView) helper.getView(R.id.tv_ol_name), -1);
        }
        // Only male viewers get the VIP pass: vipLevel 1 sets vip, vipLevel 2 sets forever_vip,
        // and other levels keep the premium result.
        if (UserManager.getManager().isMale()) {
            if (item.isVip && item.vipLevel == 1) {
                DrawableTextHelper.setDrawableStart((TextView) helper.getView(R.id.tv_ol_name), R.drawable.vip);
            } else if (item.isVip && item.vipLevel == 2) {
                DrawableTextHelper.setDrawableStart((TextView) helper.getView(R.id.tv_ol_name), R.drawable.forever_vip);
            }
        }
        // Status 2 means typing, 0 means online and 1 means on video. Any other value leaves resId
        // at 0 and keeps the intro text from the last bind.
        int resId = 0;
        switch (item.status) {
            case 2:
                resId = R.drawable.typing_icon;
                helper.setText(R.id.tv_ol_user_intro, mContext.getString(R.string.text_user_typing));
                break;
            case 0:
                resId = R.drawable.online_icon;
                helper.setText(R.id.tv_ol_user_intro, mContext.getString(R.string.text_online_user));
                break;
            case 1:
                resId = R.drawable.call_aa;
                helper.setText(R.id.tv_ol_user_intro, mContext.getString(R.string.text_on_video));
                break;
        }

        // For example, status 0 with virtual_online 1 shows the on-video icon and text; status 1
        // already shows them.
        if (item.status != 1 && item.virtual_online == 1) {
            resId = R.drawable.call_aa;
            helper.setText(R.id.tv_ol_user_intro, mContext.getString(R.string.text_on_video));
        }
        helper.setImageResource(R.id.iv_ol_state, resId);

        // setGone shows the view when the flag is true and removes it otherwise.
        helper.setGone(R.id.tv_top, item.is_top);
        helper.setGone(R.id.cstTagImg, item.is_new);
        // The video badge shows only for gender 1 with m_left above zero.
        helper.setGone(R.id.vipVideoImg, item.gender==1&&item.m_left>0);
    }
}
