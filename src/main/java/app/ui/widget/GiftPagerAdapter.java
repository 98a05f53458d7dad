package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.obrirel.telnorix.model.bean.GiftSystemBean;

import java.util.List;

import app.ui.adapter.widget.GiftListAdapter;

/**
 * Pages of the gift box dialog: each page is a grid of received gifts with their counts. The box
 * only shows the gifts, so a tap on a cell does nothing.
 */
public final class GiftPagerAdapter extends GridAdapterFactory<GiftSystemBean> {

    public final FragmentActivity activity;

    public GiftPagerAdapter(List<GiftSystemBean> gifts, int column, int row, FragmentActivity activity) {
        super(gifts, column, row);
        this.activity = activity;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> list, int page) {
        return new GiftListAdapter(activity, list);
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, int index) {
    }
}
