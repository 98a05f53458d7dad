/*
 * Supplies view holders to the app's adapter layer: each createViewHolder call builds a new
 * BannerViewHolder, so no two items share one holder.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeHomePage;

import app.ui.adapter.ViewHolderCreator;
import app.ui.adapter.ViewHolderFactory;
import app.ui.adapter.widget.BannerViewHolder;

public class LiLeHomePagePresenterFactory implements ViewHolderCreator {

    public LiLeHomePagePresenterFactory(LiLeHomePage _inst) {
        this.liLeHomePage = _inst;
    }
    public final LiLeHomePage liLeHomePage;

    @Override
    public ViewHolderFactory createViewHolder() {
        // A new object on every call, never a cached one.
        return new BannerViewHolder();
    }
}
