package com.obrirel.telnorix.ui.adapter.main;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.GiftSystemBean;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * The wallet's gift packs: each gift's icon, name and how many of it the user holds.
 */
public class GiftPackAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {

    public GiftPackAdapter() {
        super(R.layout.item_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftSystemBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.gicon);
        builder.placeholderId(R.drawable.shape_radius10_light_gray);
        builder.imageView((ImageView) helper.getView(R.id.iv_item_gift_icon));
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_item_gift_name, item.giftShowName);
        // The count keeps its space when there is none, so the rows stay aligned.
        helper.setVisible(R.id.tv_item_gift_count, item.number > 0);
        helper.setText(R.id.tv_item_gift_count, mContext.getString(R.string.chat_gift_number, item.number + ""));
    }
}
