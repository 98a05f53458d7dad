/*
 * Base RecyclerView holder that either inflates or wraps an item view. It offers a setData hook
 * for subclasses and a typed findViewById over the item view.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder2<M> extends RecyclerView.ViewHolder {
    public Context getContext() {
        return this.itemView.getContext();
    }

    public BaseViewHolder2(ViewGroup parent, @LayoutRes int res) {
        // With attachToRoot false, the parent supplies the layout params but RecyclerView attaches
        // the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

}
