/*
 * getItemOffsets reserves thickness pixels beside each item where a line belongs, and onDraw
 * paints lines into exactly those gaps. Both ask lineBefore and lineAfter, so what is drawn
 * matches the space reserved. The two flags are the only state the setters change; the many setter
 * names all end in setDrawFirst or setDrawLast.
 */
package app.dialog.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider lines of a color between a list's rows (orientation 1, vertical) or columns
 * (0, horizontal), inset by paddingStart and paddingEnd. By default a line also goes before the
 * first item and after the last; the setters turn those two off.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int orientation;
    public final int paddingStart;
    public final int paddingEnd;
    /**
     * One pixel, not one dp, so the line is equally thin on every screen density.
     */
    public final int thickness = 1;
    public boolean drawFirst = true;
    public boolean drawLast = true;

    public DividerItemDecoration(int color, int orientation, int paddingStart, int paddingEnd) {
        this.orientation = orientation;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    /**
     * This and the other alias setters below only forward to setDrawFirst or setDrawLast.
     */
    public void setDrawFirstDivider(boolean drawFirst) {
        setDrawFirst(drawFirst);
    }

    public void setDrawLastDivider(boolean drawLast) {
        setDrawLast(drawLast);
    }

    public void setShowFirstDivider(boolean drawFirst) {
        setDrawFirst(drawFirst);
    }

    public void setShowLastDivider(boolean drawLast) {
        setDrawLast(drawLast);
    }

    public void setDrawTop(boolean drawTop) {
        setDrawFirst(drawTop);
    }

    public void setDrawBottom(boolean drawBottom) {
        setDrawLast(drawBottom);
    }

    /**
     * Only position 0 can get a leading line. Every other item's top is covered by the trailing
     * line of the item before it.
     */
    private boolean lineBefore(int position) {
        return position == 0 && drawFirst;
    }

    /**
     * Position -1 (no adapter position, such as a view being removed) gets no line. For example,
     * with count 3 and drawLast false, positions 0 and 1 get a trailing line and position 2 does
     * not.
     */
    private boolean lineAfter(int position, int count) {
        return position >= 0 && (position < count - 1 || drawLast);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = lineBefore(position) ? thickness : 0;
        int after = lineAfter(position, state.getItemCount()) ? thickness : 0;
        // Any orientation value other than VERTICAL (1) is laid out as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Uses the same item count as getItemOffsets, so the last item is judged the same way in
        // both.
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (orientation == RecyclerView.VERTICAL) {
                // The line spans the list's inner width less the insets. For example, with width
                // 1080, no list padding and insets of 30, it runs from x 30 to 1050.
                int left = parent.getPaddingLeft() + paddingStart;
                int right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
                if (lineBefore(position)) {
                    // Fills the one-pixel gap that getItemOffsets reserved above the first item.
                    c.drawRect(left, child.getTop() - thickness, right, child.getTop(), paint);
                }
                if (lineAfter(position, count)) {
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + thickness, paint);
                }
            } else {
                // In the horizontal case the insets shorten the line at its top and bottom ends.
                int top = parent.getPaddingTop() + paddingStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - paddingEnd;
                if (lineBefore(position)) {
                    c.drawRect(child.getLeft() - thickness, top, child.getLeft(), bottom, paint);
                }
                if (lineAfter(position, count)) {
                    c.drawRect(child.getRight(), top, child.getRight() + thickness, bottom, paint);
                }
            }
        }
    }
}
