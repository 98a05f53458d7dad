/*
 * Pages a fixed list of GridViews through a ViewPager, one grid per page, using each grid view
 * itself as the page key object. instantiateItem detaches a grid from any earlier parent before
 * adding it to the pager, and destroyItem removes it again. The list is kept by reference, so
 * later changes to it show in getCount.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 网格分页适配器
 */
public class GridPagerAdapter extends PagerAdapter {
    public List<GridView> gridViews;

    /**
     * The context parameter is neither stored nor used.
     */
    public GridPagerAdapter(Context context, List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A view can have only one parent, and addView on a view still attached elsewhere throws
        // IllegalStateException, so the grid is detached first.
        if (gridViews.get(position).getParent() != null) {
            ((ViewGroup) gridViews.get(position).getParent()).removeView(gridViews
                    .get(position));
        }
        ((ViewPager) container).addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the very view it added.
        return view == object;
    }
}
