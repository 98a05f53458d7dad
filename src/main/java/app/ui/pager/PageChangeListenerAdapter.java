package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener whose callbacks do nothing, so a subclass overrides only the ones it
 * needs.
 */
public abstract class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
