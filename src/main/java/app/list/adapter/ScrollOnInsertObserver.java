/*
 * Scrolls the list back to the top when an insertion into a BannerClickHost adapter that has
 * headers covers its whole count, for example 20 items inserted when getCount() returns 20.
 */
package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOnInsertObserver extends RecyclerView.AdapterDataObserver {
    public RecyclerView recyclerView;

    public ScrollOnInsertObserver(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (recyclerView.getAdapter() instanceof BannerClickHost) {
            BannerClickHost adapter = (BannerClickHost) recyclerView.getAdapter();
            if (adapter.getHeaderCount() > 0 && adapter.getCount() == itemCount) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
