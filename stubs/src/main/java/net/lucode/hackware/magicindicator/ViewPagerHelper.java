// Stand-in for MagicIndicator 1.7.0 (not served): links a MagicIndicator to a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {

    private ViewPagerHelper() {
    }

    /** Passes the pager's scroll and selection events to the indicator. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /** The same binding under the name one caller uses. */
    public static void bindIndicator(MagicIndicator magicIndicator, ViewPager viewPager) {
        bind(magicIndicator, viewPager);
    }
}
