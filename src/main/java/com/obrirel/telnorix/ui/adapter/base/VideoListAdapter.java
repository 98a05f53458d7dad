/*
 * Binds a video card: a cover image from item.image, the poster's head from item.head with 8 dp
 * rounded corners, the name, the like count, and a liked or not-liked icon. Both images go through
 * ImageLoader, with placeholder, error image and a duration of 1000 set on each request.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.VideoResponse;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.util.DensityUtils;

public class VideoListAdapter extends BaseQuickAdapter<VideoResponse, BaseViewHolder> {
    public VideoListAdapter() {
        super(R.layout.item_video);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoResponse item) {
        ImageRequest.Builder imageBuilder = new ImageRequest.Builder();
        imageBuilder.placeholderId(R.drawable.placeholder_img_icon);
        // If the cover fails to load, image_broke replaces the placeholder.
        imageBuilder.error(R.drawable.image_broke);
        imageBuilder.setDuration(1000);
        imageBuilder.diskCacheStrategy(3);
        imageBuilder.url(item.image);
        imageBuilder.onlyCache();
        imageBuilder.imageView((ImageView) helper.getView(R.id.iv_icon));
        ImageLoader.getInstance().load(mContext, imageBuilder.build());

        ImageRequest.Builder headBuilder = new ImageRequest.Builder();
        headBuilder.placeholderId(R.drawable.default_head_icon_female);
        headBuilder.diskCacheStrategy(3);
        // The head uses the female default both while loading and on error.
        headBuilder.error(R.drawable.default_head_icon_female);
        headBuilder.setDuration(1000);
        headBuilder.url(item.head);
        headBuilder.onlyCache();
        // The radius is converted from dp to pixels so the corners look the same across screen
        // densities.
        headBuilder.rounded(DensityUtils.dpToPx(8.0F));
        headBuilder.imageView((ImageView) helper.getView(R.id.iv_icon_user));
        ImageLoader.getInstance().load(mContext, headBuilder.build());
        helper.setText(R.id.tvUsername, item.name);
        // Concatenating with an empty string passes text to setText; an int here would select the
        // overload that takes a string resource id.
        helper.setText(R.id.tv_number, "" + item.like);
        // The like icon follows is_like on every bind, so a recycled card never keeps the previous
        // card's state.
        helper.setImageResource(R.id.ivLike, item.is_like? R.drawable.like_icon: R.drawable.un_like_icon);
    }
}
