/*
 * Shows a user's private videos as thumbnails, blurred unless paid or in status 2. Each row also
 * has a play icon, an upload progress bar and a reviewing badge, all driven by the item's upload
 * and status fields.
 */
package com.obrirel.telnorix.ui.adapter.base;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.UserVideoResponse;

import app.image.load.ImageRequest;
import app.image.load.ImageLoader;

public class PrivateVideoAdapter extends BaseQuickAdapter<UserVideoResponse, BaseViewHolder> {
    public PrivateVideoAdapter() {
        super(R.layout.item_private_video);
    }

    @Override
    public void convert(BaseViewHolder helper, UserVideoResponse item) {
        ImageRequest request;
        if (!item.paid && item.status != 2) {
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.imageView((ImageView) helper.getView(R.id.img));
            builder.url(item.image);
            builder.blur();
            request = builder.build();
        } else {
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.imageView((ImageView) helper.getView(R.id.img));
            builder.url(item.image);
            request = builder.build();
        }
        ImageLoader.getInstance().load(mContext, request);
        // Play icon and progress bar are shown exclusively, switched by isUploading.
        helper.setVisible(R.id.play, !item.isUploading);
        helper.setVisible(R.id.progress, item.isUploading);
        // The bytesTotal check avoids dividing by zero; 512 of 2048 bytes gives 51200 / 2048 = 25.
        if (item.isUploading && item.bytesTotal > 0) {
            helper.setProgress(R.id.progress, (int) (item.bytesCurrent * 100 / item.bytesTotal));
        }
        helper.setVisible(R.id.reviewing, item.status == 1);
    }
}
