/*
 * Pages a list of BannerListBean through a ViewPager. Each page view comes from a factory made by
 * the ViewHolderCreator and stored as the view's tag. The view is bound when that factory is a
 * BannerItemHolder. Each view also gets a PositionClickListener that reports the page index to
 * mListener.
 */
package app.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obrirel.telnorix.model.bean.BannerListBean;

import java.util.List;

import app.ui.adapter.ViewHolderCreator;
import app.ui.adapter.ViewHolderFactory;

public class BannerPagerAdapter extends PagerAdapter {
    public List<BannerListBean> banners;
    /**
     * PositionClickListener reads this through getListener at click time, so it can be set or
     * replaced after pages exist; while it is null, clicks do nothing.
     */
    public BannerClickHost.BannerClickListener mListener;

    public ViewHolderCreator mCreator;

    public BannerPagerAdapter(List<BannerListBean> banners, ViewHolderCreator holderCreator) {
        this.banners = banners;
        this.mCreator = holderCreator;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No view is offered for reuse, so every instantiated page gets a fresh view and factory.
        // The view itself is the page object, which is what isViewFromObject compares against.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderFactory factory;
        if (convertView == null) {
            factory = mCreator.createViewHolder();
            convertView = factory.createView(parent.getContext(), banners.get(position).type);
            convertView.setTag(factory);
        } else {
            factory = (ViewHolderFactory) convertView.getTag();
        }

        // Only BannerItemHolder factories are bound; a view from any other factory type is shown
        // unbound.
        if (factory != null && banners != null && banners.size() > 0) {
            if (factory instanceof BannerItemHolder) {
                ((BannerItemHolder) factory).bindView(parent.getContext(),position, banners.get(position));
            }
        }

        convertView.setOnClickListener(new PositionClickListener(BannerPagerAdapter.this,position));

        return convertView;
    }

    public static BannerClickHost.BannerClickListener getListener(BannerPagerAdapter e){
        return e.mListener;
    }
}
