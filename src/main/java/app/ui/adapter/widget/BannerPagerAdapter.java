/*
 * Builds one page per banner for a ViewPager. instantiateItem gets a new ViewHolderFactory from
 * mCreator, lets it create the view for the banner's type and bind the banner, then adds the view
 * to the container. The view itself is returned as the page key, which isViewFromObject compares
 * by identity and destroyItem removes. Every page view gets a BannerClickListener carrying this
 * adapter and its position, and that listener reads mListener at click time.
 */
package app.ui.adapter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.list.adapter.BannerClickHost;
import app.ui.adapter.ViewHolderCreator;
import app.ui.adapter.ViewHolderFactory;
import com.obrirel.telnorix.model.bean.HomePageBannerBean;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    public ViewHolderCreator mCreator;
    public List<HomePageBannerBean> banners = new ArrayList<>();

    public BannerClickHost.OnBannerClickListener mListener;

    /**
     * The context is not kept; the given list replaces the default empty one, so a null list
     * yields zero pages.
     */
    public BannerPagerAdapter(Context context, List<HomePageBannerBean> list, ViewHolderCreator creator) {
        super();
        this.banners = list;
        this.mCreator = creator;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == (o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passing null always takes the creation branch, so no view is reused here.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    public final View getView(int position, View view, ViewGroup container) {
        ViewHolderFactory viewHolderFactory;
        if (view == null) {
            //生成ViewHolder
            viewHolderFactory = mCreator.createViewHolder();
            View mView = viewHolderFactory.createView(container.getContext(), banners.get(position).type);
            // The tag stores the holder so a view passed back into getView can be rebound without
            // creating another.
            mView.setTag(viewHolderFactory);
            view = mView;
        } else {
            viewHolderFactory = (ViewHolderFactory) view.getTag();
        }
        if (viewHolderFactory != null && banners != null && banners.size() > 0) {
            //绑定数据
            viewHolderFactory.bindView(container.getContext(), position, banners.get(position));
        }

        // Setting a new listener on every bind keeps the position current when a view is bound to
        // a different page.
        view.setOnClickListener(new BannerClickListener(this, position));
        return view;
    }

    public void setListener(BannerClickHost.OnBannerClickListener listener) {
        this.mListener = listener;
    }

    public static BannerClickHost.OnBannerClickListener getListener(BannerPagerAdapter adapter) {
        return adapter.mListener;
    }
}
