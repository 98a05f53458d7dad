/*
 * Drives a FreeScrollView from gesture callbacks. Taps are mapped into the first child's
 * coordinates and forwarded when that child is a TableLayout, and scroll gestures move the view by
 * the reported distance with clamping. Every callback returns false, and the only state kept is
 * the scroll view. onScroll reads child 0 without a null check, so a child must exist before
 * scrolling starts.
 */
package app.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obrirel.telnorix.widgets.TableLayout;
import com.obrirel.telnorix.widgets.widgetsa.FreeScrollView;

public class ScrollGestureListener implements GestureDetector.OnGestureListener {
    public final FreeScrollView scrollView;

    public ScrollGestureListener(FreeScrollView view) {
        this.scrollView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View v = scrollView.getChildAt(0);
        if (v instanceof TableLayout) {
            TableLayout layout = (TableLayout) v;
            // Adding the scroll offsets turns a touch point in the visible area into a position
            // inside the full table.
            float x = e.getX() + scrollView.getScrollX(), y = e.getY() + scrollView.getScrollY();
            layout.handleTap(x, y);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int finScrX;
        int finScrY;
        int canvasHeight;
        int canvasWidth;

        View child = scrollView.getChildAt(0);
        canvasHeight = child.getHeight();
        canvasWidth = child.getWidth();

        // Clamp the horizontal scroll to the child's bounds
        if (distanceX > 0) {
            // Positive distanceX scrolls toward the right edge, and only when the child is wider
            // than the view. With a child 1000 wide, a view 400 wide, scrollX 550 and distanceX
            // 20, the visible edge is at 950 < 1000, so finScrX becomes 570. At scrollX 600 the
            // edge is reached and finScrX stays 600.
            if (canvasWidth > scrollView.getWidth()) {
                if (scrollView.getScrollX() + scrollView.getWidth() >= canvasWidth) {
                    finScrX = canvasWidth - scrollView.getWidth();
                } else finScrX = (int) (scrollView.getScrollX() + distanceX);
            } else {
                finScrX = 0;
            }
        } else {
            // Negative results are floored at zero: scrollX 10 with distanceX -30 gives 0.
            if (scrollView.getScrollX() + distanceX < 0) {
                finScrX = 0;
            } else
                finScrX = (int) (scrollView.getScrollX() + distanceX);
        }


        // Clamp the vertical scroll to the child's bounds
        if (distanceY > 0) {
            // The same rules apply vertically, using the child's height and the view's height.
            if (canvasHeight > scrollView.getHeight()) {
                if (scrollView.getScrollY() + scrollView.getHeight() >= canvasHeight) {
                    finScrY = canvasHeight - scrollView.getHeight();
                } else
                    finScrY = (int) (scrollView.getScrollY() + distanceY);
            } else {
                finScrY = 0;
            }
        } else {
            if (scrollView.getScrollY() + distanceY < 0) {
                finScrY = 0;
            } else
                finScrY = (int) (scrollView.getScrollY() + distanceY);
        }

        // scrollTo sets absolute offsets, so the computed values replace the current scroll
        // position rather than add to it.
        scrollView.scrollTo(finScrX, finScrY);

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
