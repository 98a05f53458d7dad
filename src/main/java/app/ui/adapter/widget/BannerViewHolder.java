/*
 * Builds and fills the view for one home-page banner. createView inflates the banner layout and
 * keeps its two image views, and bindView shows the badge only for a non-zero type and loads the
 * bean's image URL into the banner image.
 */
package app.ui.adapter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.image.load.ImageLoader;
import app.image.load.ImageRequest;
import app.ui.adapter.ViewHolderFactory;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.model.bean.HomePageBannerBean;

/**
 * Holds the views of one banner page. bindView uses the fields that createView sets, so it must
 * run after createView on the same instance.
 */
public class BannerViewHolder implements ViewHolderFactory<HomePageBannerBean> {

    public ImageView bannerImage;

    public ImageView badgeView;

    @Override
    public View createView(Context context, int position) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.inflater_banner, null);
        bannerImage = (ImageView) view.findViewById(R.id.ad_image);
        badgeView = (ImageView) view.findViewById(R.id.item_badge_view);
        return view;
    }

    @Override
    public void bindView(Context context, int position, HomePageBannerBean data) {
        if (data.type == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
        }
        bannerImage.setVisibility(View.VISIBLE);
        // The same default picture serves as the placeholder while loading and as the error image
        // if loading fails.
        ImageLoader.getInstance().load(context, new ImageRequest.Builder().url(data.image)
                .imageView(bannerImage).error(R.mipmap.home_banner_default_picture).placeholderId(R.mipmap.home_banner_default_picture).build());
    }

}
