/*
 * Binds one header-image cell, made of a frame whose padding marks the head entry and an image
 * view. setData lets the base class store the item first, then sets the padding, then picks a
 * single image source through the shared ImageLoader. The source is a fixed add resource for the
 * add entry, else a local file when headPath is set, else headUrl. Each binding returns after one
 * load or after setting the placeholder directly.
 */
package app.ui.adapter.item;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrirel.telnorix.model.bean.InfoEditHeaderBean;

import java.io.File;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.list.adapter.BaseViewHolder2;

public class InfoEditHeaderViewHolder extends BaseViewHolder2<InfoEditHeaderBean> {
    public ImageView headImg;
    public FrameLayout container;

    public InfoEditHeaderViewHolder(ViewGroup parent) {
        super(parent, 2131493179);
        container = (FrameLayout) findViewById(2131296661);
        headImg = (ImageView) findViewById(2131296755);
    }

    @Override
    public void setData(InfoEditHeaderBean item) {
        super.setData(item);

        if (item.isHead) {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // Converts 2 dp to pixels with rounding: at density 3.0, 2 × 3 + 0.5 = 6.5, which
            // truncates to 6 px.
            final int padding = (int) (2.0f * scale + 0.5f);
            container.setPaddingRelative(padding, padding, padding, padding);
        } else {
            // Zero padding is set explicitly, so a holder rebound from a head item does not keep
            // the head padding.
            container.setPaddingRelative(0, 0, 0, 0);
        }

        // The add entry returns here, so headPath and headUrl are never read for it.
        if (item.isAdd) {
            ImageLoader.getInstance().load(getContext(), new ImageRequest.Builder()
                    .url(2131623957)
                    .imageView(headImg)
                    .diskCacheStrategy(3)
                    .build());
            return;
        }

        // A non-empty local path takes precedence over headUrl, even when headUrl is also set.
        if (!TextUtils.isEmpty(item.headPath)) {
            File file = new File(item.headPath);
            // A missing file loads nothing, so headImg is reset to the placeholder instead of
            // keeping whatever image an earlier binding left in it.
            if (!file.exists()) {
                headImg.setImageResource(2131231310);
                return;
            }

            ImageLoader.getInstance().load(getContext(), new ImageRequest.Builder()
                    .url(file)
                    .placeholderId(2131231310)
                    .imageView(headImg)
                    .diskCacheStrategy(3)
                    .build());
        } else {
            // Reached only when headPath is null or empty; the placeholder is set in case the URL
            // load gives nothing.
            ImageLoader.getInstance().load(getContext(), new ImageRequest.Builder()
                    .url(item.headUrl)
                    .placeholderId(2131231310)
                    .imageView(headImg)
                    .diskCacheStrategy(3)
                    .build());
        }
    }
}
