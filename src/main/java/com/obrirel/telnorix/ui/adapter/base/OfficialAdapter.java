/*
 * Shows official notices as item_official rows with an optional picture, date text, title and
 * body, loading the picture through the shared ImageLoader.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.response.Officialbean;

import app.image.load.ImageRequest;
import app.image.load.ImageLoader;

public class OfficialAdapter extends BaseQuickAdapter<Officialbean, BaseViewHolder> {
    public OfficialAdapter() {
        super(R.layout.item_official);
    }

    @Override
    public void convert(BaseViewHolder helper, Officialbean item) {
        // setGone with true shows the view, so the image appears only when picture is non-empty;
        // the load below is requested either way.
        helper.setGone(R.id.official_img,!TextUtils.isEmpty(item.picture));
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView((ImageView) helper.getView(R.id.official_img));
        builder.url(item.picture);
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(mContext, builder.build());
        helper.setText(R.id.tv_date, item.mtime);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.body);
    }
}
