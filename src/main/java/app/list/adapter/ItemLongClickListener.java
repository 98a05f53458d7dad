/*
 * Forwards a long press to the host's long-click listener, turning the holder's adapter position
 * into a data index by subtracting the header count; for example, position 3 with two headers
 * reports 1.
 */
package app.list.adapter;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final BannerClickHost host;
    public final BaseViewHolder2 holder;

    public ItemLongClickListener(BannerClickHost host, BaseViewHolder2 holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return host.itemLongClickListener.onItemLongClick(v
                , holder.getAdapterPosition() - host.headers.size());
    }
}
