/*
 * Keeps the album browser's stored position and its title in step with the pager as pages are
 * selected.
 */
package app.album.mvp;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbumBrowser;

public class AlbumPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final TelnorixAlbumBrowser browser;

    public AlbumPageChangeListener(TelnorixAlbumBrowser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        TelnorixAlbumBrowser.setCurrentPosition(browser, position);
        // The position is stored first and read back, so the title shows it 1-based: index 2 of
        // five banners passes "3" and "5" to the format string.
        browser.setTitle(browser.getString(2131755037, String.valueOf(TelnorixAlbumBrowser.getCurrentPosition(browser) + 1), String.valueOf(TelnorixAlbumBrowser.getBannerList(browser).size())));
    }

}
