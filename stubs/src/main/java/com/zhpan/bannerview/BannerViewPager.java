// Stand-in for zhpan BannerViewPager 2.x (not served): a pager of banner pages, each inflated from
// its holder's layout and bound by it. Looping, auto-play and the indicator's look are accepted and
// not drawn. Obfuscated setter names are kept as the app calls them.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    private final ViewPager viewPager;
    private HolderCreator<VH> holderCreator;
    private List<T> data = new ArrayList<>();

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A page style setting (0: normal). */
    public BannerViewPager<T, VH> ᣘ(int value) {
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        return this;
    }

    /** A looping or auto-play switch. */
    public BannerViewPager<T, VH> Ⱗ(boolean value) {
        return this;
    }

    /** A looping or auto-play switch. */
    public BannerViewPager<T, VH> 㔔(boolean value) {
        return this;
    }

    /** A size setting of the pages or indicator, in px. */
    public BannerViewPager<T, VH> आ(int value) {
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int duration) {
        return this;
    }

    /** The indicator's normal and checked colours. */
    public BannerViewPager<T, VH> 㑰(int normalColor, int checkedColor) {
        return this;
    }

    /** An indicator size setting, in px. */
    public BannerViewPager<T, VH> ᛃ(int value) {
        return this;
    }

    /** An indicator size setting, in px. */
    public BannerViewPager<T, VH> 㠔(int value) {
        return this;
    }

    /** An indicator size setting, in px. */
    public BannerViewPager<T, VH> ㅍ(int value) {
        return this;
    }

    /** An indicator size setting, in px. */
    public BannerViewPager<T, VH> 〢(int value) {
        return this;
    }

    /** setHolderCreator: what builds each page's holder. */
    public BannerViewPager<T, VH> 㣛(HolderCreator<VH> creator) {
        this.holderCreator = creator;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        return this;
    }

    /** setIndicatorMargin. */
    public BannerViewPager<T, VH> ଦ(int left, int top, int right, int bottom) {
        return this;
    }

    /** Shows one page per item. */
    public void create(List<T> list) {
        this.data = list == null ? new ArrayList<T>() : list;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                VH holder = holderCreator.createViewHolder();
                View page = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
                holder.bindView(page, data.get(position), position, data.size());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
