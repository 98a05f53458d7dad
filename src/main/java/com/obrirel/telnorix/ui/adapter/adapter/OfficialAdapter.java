/*
 * Fills one row per Officialbean by loading its picture into an image view through the shared
 * ImageLoader and showing mtime, title and body as plain text.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.response.Officialbean;

import app.image.load.ImageRequest;
import app.image.load.ImageLoader;

public class OfficialAdapter extends BaseQuickAdapter<Officialbean, BaseViewHolder> {

    public OfficialAdapter() {
        super(2131493197);
    }

    @Override
    public void convert(BaseViewHolder helper, Officialbean item) {
        // With this library, setGone(id, true) makes the view visible and false hides it, so the
        // image appears only when picture is non-empty. The load below still runs when the view is
        // hidden.
        helper.setGone(2131296769, !TextUtils.isEmpty(item.picture));
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView((ImageView) helper.getView(2131296769));
        builder.url(item.picture);
        builder.diskCacheStrategy(3);
        ImageLoader.getInstance().load(this.mContext, builder.build());
        helper.setText(2131297417, item.mtime);
        helper.setText(2131297418, item.title);
        helper.setText(2131297416, item.body);
    }
}
