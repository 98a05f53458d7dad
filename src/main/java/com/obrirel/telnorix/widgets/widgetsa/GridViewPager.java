package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.GridAdapterFactory;
import app.ui.widget.PageItemClickListener;

/**
 * Pages of grids. The factory's list is cut into pages of pageIndex × pageSize cells with pageSize
 * columns; each page is a GridView with the adapter the factory makes for its part of the list, and
 * taps on a cell go to the factory with the page number.
 */
public class GridViewPager extends ViewPager {

    public GridAdapterFactory adapterFactory;
    /**
     * The adapter of each page, by page number, so one page can be refreshed alone.
     */
    public final List<BaseAdapter> pageAdapters = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridViewPagerDataAdapter(GridAdapterFactory factory) {
        adapterFactory = factory;
        setAdapter(new GridPagerAdapter());
    }

    public static GridAdapterFactory getAdapterFactory(GridViewPager gridViewPager) {
        return gridViewPager.adapterFactory;
    }

    public final int getCellsPerPage() {
        return Math.max(1, adapterFactory.pageIndex * adapterFactory.pageSize);
    }

    public int getPageCount() {
        if (adapterFactory == null || adapterFactory.items == null) {
            return 0;
        }
        return (adapterFactory.items.size() + getCellsPerPage() - 1) / getCellsPerPage();
    }

    /**
     * Rebuilds every page from the factory's list, which may have changed size.
     */
    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Redraws the cells of one page, after an item on it changed.
     */
    public void refreshItem(int page) {
        if (page >= 0 && page < pageAdapters.size() && pageAdapters.get(page) != null) {
            pageAdapters.get(page).notifyDataSetChanged();
        }
    }

    public final class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int from = position * getCellsPerPage();
            int to = Math.min(from + getCellsPerPage(), adapterFactory.items.size());
            BaseAdapter adapter = adapterFactory.createAdapter(new ArrayList<>(adapterFactory.items.subList(from, to)), position);
            while (pageAdapters.size() <= position) {
                pageAdapters.add(null);
            }
            pageAdapters.set(position, adapter);

            GridView gridView = new GridView(container.getContext());
            gridView.setNumColumns(Math.max(1, adapterFactory.pageSize));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new PageItemClickListener(GridViewPager.this, position));
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (position < pageAdapters.size()) {
                pageAdapters.set(position, null);
            }
        }

        /**
         * Every page is made again on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
