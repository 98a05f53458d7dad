/*
 * Only page selections from a ViewPager are forwarded to the PageIndicator. The scroll-progress
 * and scroll-state callbacks are left empty.
 */
package app.ui.widget;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.widgets.PageIndicator;

/**
 * Keeps the page indicator's active marker on the page the pager shows.
 */
public final class PagerIndicatorListener implements ViewPager.OnPageChangeListener {

    public final PageIndicator indicator;

    public PagerIndicatorListener(PageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is the pager's zero-based page index and is passed unchanged, so the
        // indicator's markers must use the same indexing.
        indicator.setActiveMarker(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
