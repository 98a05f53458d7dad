/*
 * Puts fixed header rows ahead of a wrapped RecyclerView adapter's rows and footer rows after
 * them, all in one adapter. Positions split into three ranges: headers first, then the wrapped
 * rows, then footers. Each method checks the range before it forwards, subtracting the header
 * count so the wrapped adapter sees its own positions. Header and footer views are held in sparse
 * arrays keyed by their view type, so onCreateViewHolder can find a fixed view by its type alone.
 */
package app.ui.adapter.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.util.SpanHelper;

/**
 * Wraps a list adapter and shows header views above its rows and footer views below them. Each
 * header and footer gets a view type of its own; the other positions go to the wrapped adapter,
 * shifted by the number of headers. Header and footer rows take a whole grid row.
 */
public class HeaderAdapterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from 100000 and footer types from 200000. A wrapped adapter's type
     * equal to one of these keys would be taken for that header or footer in onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAdapterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // Changes to the wrapped adapter's data redraw the whole wrapper, headers included.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static SparseArrayCompat<View> getHeaderViews(HeaderAdapterWrapper wrapper) {
        return wrapper.headerViews;
    }

    public static SparseArrayCompat<View> getFooterViews(HeaderAdapterWrapper wrapper) {
        return wrapper.footerViews;
    }

    public void addHeaderView(View view) {
        // The key is the header's index plus 100000, so the first header gets 100000 and the
        // second 100001. Keys rise in insertion order, which lets getItemViewType read a header's
        // type with keyAt(position).
        headerViews.put(headerViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        // With 2 headers and 5 wrapped rows, positions 7 and beyond are footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        // With 2 headers, position 5 asks the wrapped adapter for its row 3.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return new FixedViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            return new FixedViewHolder(footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Fixed views are shown as they were added, so they need no binding.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + footerViews.size() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        SpanHelper.attachSpanSizes(innerAdapter, recyclerView, new ThrottledClickListener(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Headers and footers span a full row; wrapped rows go to the wrapped adapter's own
            // attach handling.
            SpanHelper.setFullSpan(holder);
        } else {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Holds a header or footer view as it was added.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
