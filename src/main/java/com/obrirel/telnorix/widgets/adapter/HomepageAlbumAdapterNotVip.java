/*
 * Shows a list of BannerListBean items in one of two cell layouts, chosen by each bean's itemType.
 * Type 0 cells load the bean's image URL into an image view. Every other type gets the bean's
 * description as text.
 */
package com.obrirel.telnorix.widgets.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.BannerListBean;

import java.util.List;

import app.image.load.ImageLoader;
import lib.common.core.image.loader.ImageOptions;
import app.ui.util.TextViewUtils;

public class HomepageAlbumAdapterNotVip extends BaseMultiItemQuickAdapter<BannerListBean, BaseViewHolder>{
    public HomepageAlbumAdapterNotVip(List<BannerListBean> data) {
        super(data);
        // Layout keys must equal the itemType values the beans carry; only 0 and 1 are registered,
        // matching the two branches in convert.
        addItemType(0, R.layout.item_head_album);

        addItemType(1, R.layout.item_head_album_short);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BannerListBean bannerListBean) {

        // Any itemType other than 0 falls to the text branch, which expects a txtDescription view
        // in its layout.
        if (bannerListBean.itemType == 0) {

            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // The same placeholder drawable is shown while loading and if the load fails, so a
            // broken URL looks like an unloaded one.
            builder.placeholder(R.drawable.placeholder);
            builder.error(R.drawable.placeholder);
            builder.url(bannerListBean.image);
            builder.centerCrop();
            builder.imageView(baseViewHolder.getView(R.id.imgViewAlbum));
            imageLoader.loadImage(mContext, builder.build());


        } else {
            TextViewUtils.setText(baseViewHolder.getView(R.id.txtDescription), bannerListBean.desc);
        }
    }
}
