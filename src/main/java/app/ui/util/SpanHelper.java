/*
 * Helpers that let RecyclerView items span whole rows: setFullSpan for staggered grids, and
 * attachSpanSizes, which installs a caller-supplied span-size rule on a GridLayoutManager while
 * keeping the previous lookup available to that rule.
 */
package app.ui.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpanHelper {

    /**
     * Only staggered-grid layout params carry a full-span flag; with any other params, or none,
     * nothing changes.
     */
    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public static void attachSpanSizes(RecyclerView.Adapter adapter, RecyclerView recyclerView, SpanSizeProvider sizeLookup) {
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The previous lookup is handed to the wrapper so the provider can fall back to it;
            // for non-grid managers nothing is installed.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new SpanSizeWrapper(sizeLookup, gridLayoutManager, originalLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public interface SpanSizeProvider {
        int getSpanSize(GridLayoutManager gridLayoutManager,
                        GridLayoutManager.SpanSizeLookup originalLookup,
                        int position);
    }
}
