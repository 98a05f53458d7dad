/*
 * Base for a paged grid: subclasses build an adapter for a list of items and handle item clicks,
 * which receive an extra page index beside the usual AdapterView arguments.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GridAdapterFactory<T> {

    public List items;

    public int pageIndex;

    public int pageSize;

    public GridAdapterFactory(List<T> items, int pageIndex, int pageSize) {
        this.items = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public abstract BaseAdapter createAdapter(List<T> list, int i);

    public abstract void handleItemClick(AdapterView<?> parent, View view, int position, long id, int index);
}
