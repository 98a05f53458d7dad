/*
 * Fills each blocked-user row in convert from one BlockUserResponse: a circular avatar loaded
 * through ImageLoader, the user's name and a gender icon. The layout and the view holder handling
 * come from BaseQuickAdapter.
 */
package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.BlockListResponse;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.user.manager.UserManager;

/**
 * The blocked users: avatar, name and gender mark.
 */
public class BlockRecordAdapter extends BaseQuickAdapter<BlockListResponse.BlockUserResponse, BaseViewHolder> {

    public BlockRecordAdapter() {
        super(R.layout.item_block_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlockListResponse.BlockUserResponse item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.iv_block_head));
        builder.circleCrop();
        // The placeholder shown while the head image loads is picked by UserManager from both uid
        // and gender.
        builder.placeholderId(UserManager.getHeaderResId(item.uid, item.gender));
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_block_name, item.name);
        // Gender 1 is male, as elsewhere in the user lists.
        helper.setImageResource(R.id.iv_block_gender,
                item.gender == 1 ? R.drawable.telnorix_ic_male : R.drawable.telnorix_ic_female);
    }
}
