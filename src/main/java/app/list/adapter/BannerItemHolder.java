/*
 * Builds and fills one full-screen banner page. createView inflates the page layout and caps the
 * image at the screen width and at the screen height minus the status bar. bindView then loads the
 * banner's image URL into that same ImageView, using one drawable as both the placeholder and the
 * error image.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.BannerListBean;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.ViewHolderFactory;
import app.ui.util.DensityUtils;

public class BannerItemHolder implements ViewHolderFactory<BannerListBean> {
    /**
     * createView sets this and bindView reads it, so bindView must run on the same holder whose
     * createView produced the view.
     */
    public ImageView imageView;

    @Override
    public View createView(Context cxt, int type) {
        View v = LayoutInflater.from(cxt).inflate(2131493034, null);
        imageView = (ImageView) v.findViewById(R.id.banner_item_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        imageView.setMaxWidth(DensityUtils.getScreenWidth());
        imageView.setMaxHeight(DensityUtils.getScreenHeight()- DensityUtils.getStatusBarHeight(cxt));
        imageView.setLayoutParams(layoutParams);
        return v;
    }

    @Override
    public void bindView(Context cxt, int pos, BannerListBean item) {
        ImageLoader loader = ImageLoader.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.image);
        builder.imageView(imageView);
        builder.error(2131231211);
        builder.placeholderId(2131231211);
        loader.load(cxt, builder.build());
    }


}
