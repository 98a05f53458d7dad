/*
 * Adds spacing between the items of a grid RecyclerView. An item's column is its adapter position
 * modulo spanCount. With includeEdge, the outer edges and every row get spacing; without it, only
 * the gaps between columns get spacing, plus rowSpacing above every row except the first. Left and
 * right swap when LayoutUtils reports a right-to-left layout.
 */
package app.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.LayoutUtils;

/**
 * 间距装饰
 * 用于RecyclerView网格布局的间距控制
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int rowSpacing;
    public boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, int rowSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A spanCount of zero makes this throw ArithmeticException.
        int column = position % spanCount;
        if (includeEdge) {
            if (LayoutUtils.isRtl()) {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            } else {
                // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10,
                // 20/20 and 10/30. Each gap between neighbours then sums to 30, as do both outer
                // edges.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            }
            // Only the first row gets top spacing; every row gets bottom spacing, so each gap
            // between rows is also spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (LayoutUtils.isRtl()) {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            } else {
                // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20,
                // 10/10 and 20/0. Inner gaps stay 30 and the outer edges get nothing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // rowSpacing is used only in this no-edge mode.
            if (position >= spanCount) {
                outRect.top = rowSpacing;
            }
        }
    }
}
