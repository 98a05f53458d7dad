/*
 * Builds a view for a given type with createView, then fills it for an item and position with
 * bindView; BannerPagerAdapter keeps the factory as the view's tag between the two steps.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

public interface ViewHolderFactory<T> {

    /**
     * create ViewHolder View
     */
    View createView(Context context, int type);

    /**
     * bind view
     */
    void bindView(Context context, int position, T item);
}
