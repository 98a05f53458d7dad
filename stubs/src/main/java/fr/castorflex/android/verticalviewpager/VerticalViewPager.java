// Stand-in for VerticalViewPager 19.0.1 (served, but built on support-v4 while the app passes
// androidx adapters and listeners): an androidx ViewPager that pages up and down. Each page is
// moved from its horizontal slot to the matching vertical one, and touches are handed to the pager
// with x and y swapped, so a vertical swipe turns the page.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Swaps the event's x and y, scaled to the view's other side, and returns it. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = height == 0 ? 0 : ev.getY() / height * width;
        float newY = width == 0 ? 0 : ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event back with its own coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /** Cancels the pager's horizontal slide and moves the page by its position vertically instead. */
    private static final class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }
}
