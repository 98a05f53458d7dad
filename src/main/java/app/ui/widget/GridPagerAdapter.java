/*
 * Pages a fixed list of prebuilt GridViews through a ViewPager, using each GridView itself as the
 * page key.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    public List<GridView> pages;

    public GridPagerAdapter(Context context, List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A page can still be attached from an earlier instantiation. Detaching it first avoids
        // the IllegalStateException addView throws for a view that already has a parent.
        if (pages.get(position).getParent() != null) {
            ((ViewGroup) pages.get(position).getParent()).removeView(pages.get(position));
        }
        ((ViewPager) container).addView(pages.get(position));
        // Returning the view itself matches isViewFromObject's identity check.
        return pages.get(position);
    }
}
