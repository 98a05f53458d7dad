/*
 * Forwards an item click from one grid page to the GridViewPager's adapter factory. It adds the
 * page index captured at construction, so the factory knows which page was clicked.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.obrirel.telnorix.widgets.widgetsa.GridViewPager;

public class PageItemClickListener implements AdapterView.OnItemClickListener {

    public final GridViewPager gridViewPager;

    public final int index;

    public PageItemClickListener(GridViewPager gridViewPager, int index) {
        this.gridViewPager = gridViewPager;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridViewPager.getAdapterFactory(gridViewPager).handleItemClick(parent, view, position, id, index);
    }
}
