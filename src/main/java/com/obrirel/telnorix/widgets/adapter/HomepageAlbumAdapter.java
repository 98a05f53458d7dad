package com.obrirel.telnorix.widgets.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.BannerListBean;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;

/**
 * The profile's row of up to three album photos. When the album holds more photos than shown,
 * the third cell, which opens the album, is captioned with how many more there are.
 */
public class HomepageAlbumAdapter extends BaseQuickAdapter<BannerListBean, BaseViewHolder> {
    private final int albumSize;

    /** albumSize is the number of photos in the whole album, not only the ones shown. */
    public HomepageAlbumAdapter(int albumSize) {
        super(R.layout.item_head_album);
        this.albumSize = albumSize;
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
        // Matches HomeBannerClickListener: position 2 opens the album only when there are more
        // than three photos. For example, 5 photos caption the third cell "+2".
        boolean albumEntry = getData().indexOf(item) == 2 && albumSize > 3;
        helper.setGone(R.id.txtDescription, albumEntry);
        if (albumEntry) {
            helper.setText(R.id.txtDescription, mContext.getString(R.string.adapter_album_more, albumSize - 3));
        }
    }
}
