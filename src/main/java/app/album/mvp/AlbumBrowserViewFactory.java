/*
 * Supplies view holders for the album browser: it keeps the browser it was built with, and each
 * createViewHolder call returns a fresh BannerItemHolder.
 */
package app.album.mvp;

import com.obrirel.telnorix.ui.act.mvp.album.TelnorixAlbumBrowser;

import app.list.adapter.BannerItemHolder;
import app.ui.adapter.ViewHolderCreator;
import app.ui.adapter.ViewHolderFactory;

public class AlbumBrowserViewFactory implements ViewHolderCreator {

    public final TelnorixAlbumBrowser browser;

    public AlbumBrowserViewFactory(TelnorixAlbumBrowser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public ViewHolderFactory createViewHolder() {
        return new BannerItemHolder();
    }

}
