package app.list.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a mutable list of items, bound through BaseViewHolder2.setData. Subclasses
 * create the holders; this class binds them and reports item clicks and long clicks with the
 * item position, not counting header rows.
 */
public abstract class BannerClickHost<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    public final Context mContext;
    public final List<T> mObjects = new ArrayList<>();
    /** Header rows in front of the items; positions reported to the listeners skip them. */
    public final List<View> headers = new ArrayList<>();
    public BannerClickListener mItemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BannerClickHost(Context context) {
        this.mContext = context;
    }

    public BannerClickHost(Context context, List<T> objects) {
        this.mContext = context;
        this.mObjects.addAll(objects);
    }

    /** The items themselves; changes to this list show after a notify call. */
    public List<T> getItems() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** The number of items, without header rows. */
    public int getCount() {
        return mObjects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addAll(Collection<? extends T> items) {
        mObjects.addAll(items);
        notifyItemRangeInserted(headers.size() + mObjects.size() - items.size(), items.size());
    }

    /** Inserts the items in front of the item at position. */
    public void addItems(Collection<? extends T> items, int position) {
        mObjects.addAll(position, items);
        notifyItemRangeInserted(headers.size() + position, items.size());
    }

    public void setItemClickListener(BannerClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // The listeners are set on every bind, so one set after the list is shown still applies.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new ThrottledItemClickListener(this, holder));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
        }
        if (position >= headers.size()) {
            holder.setData(getItem(position - headers.size()));
        }
    }

    /**
     * Receives a click on a banner or list item with its position.
     */
    public interface OnBannerClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives a click on an item of this adapter with the item position.
     */
    public interface BannerClickListener extends OnBannerClickListener {
    }

    /**
     * Receives a long click on an item with the item position; returns whether it was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
