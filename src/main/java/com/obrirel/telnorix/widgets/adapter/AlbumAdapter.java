/*
 * Binds each BannerListBean to an album grid cell. It loads the item's image URL through
 * ImageLoader, centre-cropped, with the placeholder shown while it loads and if it fails.
 */
package com.obrirel.telnorix.widgets.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.BannerListBean;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * A user's album grid: one photo per cell, without a caption.
 */
public class AlbumAdapter extends BaseQuickAdapter<BannerListBean, BaseViewHolder> {

    public AlbumAdapter() {
        super(R.layout.item_head_album);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerListBean item) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.image);
        builder.placeholderId(R.drawable.placeholder);
        builder.error(R.drawable.placeholder);
        builder.centerCrop();
        builder.imageView((ImageView) helper.getView(R.id.imgViewAlbum));
        ImageLoader.getInstance().load(mContext, builder.build());
        // Passing false sets the caption GONE; HomepageAlbumAdapter uses the same cell layout and
        // shows the caption on its third cell.
        helper.setGone(R.id.txtDescription, false);
    }
}
