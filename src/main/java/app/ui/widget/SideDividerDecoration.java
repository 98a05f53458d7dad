/*
 * RecyclerView decoration that draws solid dividers on chosen sides of each item. A subclass
 * decides per position which sides get one through getSidesToDraw. getItemOffsets reserves
 * dividerWidth pixels on exactly those sides, and onDraw paints a rectangle of the same width into
 * each reserved gap, just outside the child's margins. Both methods ask getSidesToDraw about the
 * same position, so it must give the same answer during layout and drawing.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SideDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint mPaint;
    public int dividerWidth;

    public SideDividerDecoration(Context context, float dividerWidth, @ColorInt int color) {
        // The width is given in dp and converted to whole pixels by truncation: 1 dp at density
        // 2.75 gives 2.75, stored as 2.
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerWidth, context.getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 0 left, 1 top, 2 right, 3 bottom
     */
    public abstract boolean[] getSidesToDraw(int adapterPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position used is the layout position from the child's LayoutParams, and the returned
        // array must have at least four entries.
        boolean[] sidesToDraw = getSidesToDraw(((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition());
        outRect.set(sidesToDraw[0] ? dividerWidth : 0, sidesToDraw[1] ? dividerWidth : 0,
                sidesToDraw[2] ? dividerWidth : 0, sidesToDraw[3] ? dividerWidth : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, and onDraw paints before the children, so any
        // overlap lies behind the items.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            boolean[] sidesToDraw = getSidesToDraw(((RecyclerView.LayoutParams) childView.getLayoutParams())
                    .getViewLayoutPosition());
            if (sidesToDraw[0]) drawLeftDivider(childView, c, parent);
            if (sidesToDraw[1]) drawTopDivider(childView, c, parent);
            if (sidesToDraw[2]) drawRightDivider(childView, c, parent);
            if (sidesToDraw[3]) drawBottomDivider(childView, c, parent);
        }
    }

    /**
     * Left and right dividers run dividerWidth past the margins at the top and bottom so they meet
     * top and bottom dividers at the corners. Example: with top 100, bottom 200, margins of 4 and
     * width 2, the rectangle spans y 94 to 206.
     */
    public final void drawLeftDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerWidth;
        int bottom = view.getBottom() + params.bottomMargin + dividerWidth;
        int right = view.getLeft() - params.leftMargin;
        int left = right - dividerWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    public final void drawRightDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerWidth;
        int bottom = view.getBottom() + params.bottomMargin + dividerWidth;
        int left = view.getRight() + params.rightMargin;
        int right = left + dividerWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * Top and bottom dividers likewise reach dividerWidth beyond the left and right margins; the
     * top one ends at the top margin edge and grows upward from there.
     */
    public final void drawTopDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - params.leftMargin - dividerWidth;
        int right = view.getRight() + params.rightMargin + dividerWidth;
        int bottom = view.getTop() - params.topMargin;
        int top = bottom - dividerWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    public final void drawBottomDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - params.leftMargin - dividerWidth;
        int right = view.getRight() + params.rightMargin + dividerWidth;
        int top = view.getBottom() + params.bottomMargin;
        int bottom = top + dividerWidth;
        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
