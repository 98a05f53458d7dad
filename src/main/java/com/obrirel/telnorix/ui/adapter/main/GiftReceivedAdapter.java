/*
 * Fills each received-gift cell in convert from one HomePageGiftBean: the gift icon loaded with a
 * gray rounded placeholder, the gift name and the sent count. It uses the same item_gift layout as
 * GiftPackAdapter.
 */
package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.HomePageGiftResponse;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * The gifts a profile has received: each gift's icon, name and how many were sent.
 */
public class GiftReceivedAdapter extends BaseQuickAdapter<HomePageGiftResponse.HomePageGiftBean, BaseViewHolder> {

    public GiftReceivedAdapter() {
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageGiftResponse.HomePageGiftBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.gicon);
        builder.placeholderId(R.drawable.shape_radius10_light_gray);
        builder.imageView((ImageView) helper.getView(R.id.iv_item_gift_icon));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_item_gift_name, item.gname);
        // setVisible hides a zero count but keeps its space. The text is still set, so number 0
        // formats "0" into the hidden view.
        helper.setVisible(R.id.tv_item_gift_count, item.number > 0);
        helper.setText(R.id.tv_item_gift_count, mContext.getString(R.string.chat_gift_number, item.number + ""));
    }
}
