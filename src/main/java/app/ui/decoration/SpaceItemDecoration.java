/*
 * Sets each item's offsets in a RecyclerView from its adapter position, with the layout manager
 * choosing one of three cases: grids, horizontal linear lists, and everything else handled as a
 * vertical list. The grid and horizontal cases first work out start and end widths, then map them
 * onto left and right by layout direction.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helper2.DeviceInfo;

/**
 * Even gaps of space pixels between a list's or grid's items. includeEdge also puts the gap
 * around the outside; in a linear list includeEnd puts it after the last item as well. Left and
 * right swap in right-to-left layouts.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final boolean includeEdge;
    public final boolean includeEnd;

    public SpaceItemDecoration(int space) {
        this(space, false, false);
    }

    public SpaceItemDecoration(int space, boolean includeEdge) {
        this(space, includeEdge, includeEdge);
    }

    public SpaceItemDecoration(int space, boolean includeEdge, boolean includeEnd) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.includeEnd = includeEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps the rect as it was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int start;
        int end;
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            if (includeEdge) {
                // Columns share the gap so every cell gives up the same width. With 3 columns and
                // space 30, the columns get start/end 30/10, 20/20 and 10/30, so each gives up 40
                // and neighbours add up to 30.
                start = space - column * space / spanCount;
                end = (column + 1) * space / spanCount;
                if (position < spanCount) {
                    outRect.top = space;
                }
                outRect.bottom = space;
            } else {
                // Without edges, the same 3 columns with space 30 get 0/20, 10/10 and 20/0: 20 per
                // cell, 30 between neighbours, and none at the sides.
                start = column * space / spanCount;
                end = space - (column + 1) * space / spanCount;
                // Only rows after the first get a top gap here, so the top row sits flush.
                if (position >= spanCount) {
                    outRect.top = space;
                }
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            start = position == 0 && includeEdge ? space : 0;
            // Every item but the last is followed by a gap; includeEnd adds one after the last
            // item too.
            end = position < count - 1 || includeEnd ? space : 0;
        } else {
            if (position == 0 && includeEdge) {
                outRect.top = space;
            }
            outRect.bottom = position < count - 1 || includeEnd ? space : 0;
            if (includeEdge) {
                outRect.left = space;
                outRect.right = space;
            }
            return;
        }
        if (DeviceInfo.isRtl()) {
            outRect.left = end;
            outRect.right = start;
        } else {
            outRect.left = start;
            outRect.right = end;
        }
    }
}
