/*
 * Supplies the tab labels and the underline indicator for a MagicIndicator CommonNavigator. Titles
 * are read through RankingTotalFragment.getTabTitles each time they are asked for, so getCount and
 * getTitleView always see the fragment's current list. Each title view gets a TabClickListener
 * carrying its index.
 */
package app.rank.ui.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.obrirel.telnorix.widgets.LineGradientIndicator;
import com.obrirel.telnorix.widgets.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.ui.util.DensityUtils;

public class RankTitleAdapter extends CommonNavigatorAdapter {

    public final RankingTotalFragment fragment;

    public RankTitleAdapter(RankingTotalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of failing. The getter is called twice, once
        // for the null check and once for the size.
        return RankingTotalFragment.getTabTitles(fragment) == null ? 0 : RankingTotalFragment.getTabTitles(fragment).size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(Color.parseColor("#676767"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FEFEFE"));
        simplePagerTitleView.setSelectedTextSize(16);
        simplePagerTitleView.setNormalTextSize(14);
        // There is no null check here, unlike getCount. This relies on being called only for
        // indices counted there.
        simplePagerTitleView.setText(RankingTotalFragment.getTabTitles(fragment).get(index));
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The listener gets this adapter and the tab position, so a click can be tied back to its
        // page.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        // All sizes go through DensityUtils.dp rather than raw pixels, so the line looks the same
        // across screen densities.
        indicator.setRoundRadius(DensityUtils.dp(1.5f));
        indicator.setXOffset(DensityUtils.dp(-5));
        indicator.setColors(Color.parseColor("#F3D04A"), Color.parseColor("#F3D04A"));
        indicator.setLineHeight(DensityUtils.dp(3));
        indicator.setMode(2);
        indicator.setLineWidth(DensityUtils.dp(24));
        return indicator;
    }
}
