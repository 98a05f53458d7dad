/*
 * Supplies GridLayoutManager span sizes for a HeaderAdapterWrapper, using each position's view
 * type as the key into the wrapper's header and footer view collections.
 */
package app.ui.adapter.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.util.SpanHelper;

/**
 * 头部/尾部类型的条目占满整行，其余条目按原SpanSizeLookup计算
 */
public class ThrottledClickListener implements SpanHelper.SpanSizeProvider {

    public final HeaderAdapterWrapper wrapper;

    public ThrottledClickListener(HeaderAdapterWrapper adapter) {
        super();
        this.wrapper = adapter;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position) {
        int index = wrapper.getItemViewType(position);
        // A non-null entry for the view type marks a header or footer, which takes the full row;
        // e.g. with a span count of 3 it spans 3 columns.
        if (HeaderAdapterWrapper.getHeaderViews(wrapper).get(index) != null) {
            return gridLayoutManager.getSpanCount();
        } else if (HeaderAdapterWrapper.getFooterViews(wrapper).get(index) != null) {
            return gridLayoutManager.getSpanCount();
        }
        // Without an original lookup, other items take a single span.
        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
    }
}
