/*
 * Handles taps on home page banners: it looks up the tapped banner by position in the home page's
 * banner list and, by its type, either opens an image preview with a scale-up transition or logs
 * analytics, reports a call scene and starts the video player.
 */
package app.telnorix.ui.home.listener;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.obrirel.telnorix.model.bean.HomePageBannerBean;
import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import app.account.AccountManager2;
import app.analytics.Analytics;
import app.ui.clicks.ImagePreviewActivity;
import app.telnorix.ui.act.other.VideoPlayerActivity;
import app.list.adapter.BannerClickHost;

public class HomeBannerClickListener2 implements BannerClickHost.BannerClickListener {
    public final LiLeHomePage homePage;

    public HomeBannerClickListener2(LiLeHomePage homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onItemClick(View v, int position) {
        HomePageBannerBean banner = (HomePageBannerBean) LiLeHomePage.getBannerList(homePage).get(position);
        // Type 0 is the image case; every other value, unknown ones included, takes the video
        // branch.
        if (banner.type == 0) {
            // image
            Intent intent = new Intent(homePage, ImagePreviewActivity.class);
            intent.putExtra("URL", ((HomePageBannerBean) LiLeHomePage.getBannerList(homePage).get(position))
                    .image);
            // The scale-up starts from the centre of the clicked view at zero size, e.g. a 300x200
            // view grows out of point (150,100).
            ActivityOptionsCompat bundle = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2,
                    v.getHeight() / 2, 0, 0);
            homePage.startActivity(intent, bundle.toBundle());
        } else {
            Analytics.getInstance().onEvent("homepage_banner_video_click");
            // The scene code 2 and the home page's aid are reported before the player starts.
            AccountManager2.getInstance().reportCallScene(2, LiLeHomePage.getAid(homePage));
            VideoPlayerActivity.start(homePage, banner.url, banner.image);
        }

    }
}
