/*
 * Binds each UserVideoResponse to a thumbnail cell. The image is blurred unless the video is paid
 * or its status is 2, a progress bar shows while isUploading, and a separate marker shows only
 * when status is 1.
 */
package com.obrirel.telnorix.ui.adapter.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.UserVideoResponse;

import app.image.load.ImageRequest;
import app.image.load.ImageLoader;

public class PrivateVideoAdapter extends BaseQuickAdapter<UserVideoResponse, BaseViewHolder> {
    public PrivateVideoAdapter() {
        super(2131493105);
    }

    @Override
    public void convert(BaseViewHolder helper, UserVideoResponse item) {
        ImageRequest imageRequest;
        // The blur needs both conditions: paid must be false and status must not be 2. If either
        // fails, the image loads sharp.
        if (!item.paid && !(item.status == 2)) {
            ImageRequest.Builder into = new ImageRequest.Builder();
            into.imageView((ImageView) helper.getView(2131296811));
            into.url(item.image);
            into.blur();
            imageRequest = into.build();
        } else {
            ImageRequest.Builder into = new ImageRequest.Builder();
            into.imageView((ImageView) helper.getView(2131296811));
            into.url(item.image);
            imageRequest = into.build();
        }
        ImageLoader.getInstance().load(mContext, imageRequest);
        helper.setVisible(2131296853, item.isUploading);
        if (item.isUploading) {
            // The bytesTotal check avoids dividing by zero before the size is known, and the bar
            // then keeps its previous progress. Example: 512 of 2048 bytes gives 51200 / 2048 =
            // 25.
            if (item.bytesTotal > 0) {
                int progress = (int) ((item.bytesCurrent * 100L / item.bytesTotal));
                helper.setProgress(2131296853, progress);
            }
        }
        // setVisible keeps the marker's space in the layout even while it is hidden.
        helper.setVisible(2131297122, item.status == 1);
    }
}
