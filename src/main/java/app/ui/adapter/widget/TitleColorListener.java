/*
 * Sets a pager title's text color from navigator callbacks. ኋ applies the colorPrimary resource
 * through the adapter's context, the two-argument 㣛 applies a fixed hex color, and the
 * four-argument callbacks do nothing. The color therefore switches at once rather than blending by
 * percent.
 */
package app.ui.adapter.widget;

import android.graphics.Color;
import android.widget.TextView;

import com.obrirel.telnorix.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TitleColorListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
    public final TextView titleView;
    public final AreaCommonNavigatorAdapter adapter;

    public TitleColorListener(final AreaCommonNavigatorAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void ኋ(int index, int totalCount) {
        this.titleView.setTextColor(AreaCommonNavigatorAdapter.getContext(adapter).getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void 㣛(int index, int totalCount) {
        // Parses the hex string on every call.
        this.titleView.setTextColor(Color.parseColor("#676767"));
    }

    @Override
    public void ଦ(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void 㣛(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

}
