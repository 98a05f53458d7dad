/*
 * Supplies the tab strip for VideoChatFragment, with one title view per entry in titles and a
 * single gradient line indicator. Titles are cast to CharSequence, so the list must hold text.
 * Tapping a title hands its index and this adapter to a TabClickListener.
 */
package app.ui.explore.userlist;

import android.content.Context;

import com.obrirel.telnorix.widgets.LineGradientIndicator;
import com.obrirel.telnorix.widgets.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.ui.util.DensityUtils;

public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final VideoChatFragment fragment;
    public final List titles;

    public TabNavigatorAdapter(VideoChatFragment fragment, List titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The selected title grows from text size 14 to 15 and switches colour. Both colours come
        // from the fragment's resources, so the fragment must be attached when tabs are built.
        ScaleTransitionPagerTitleView mPagerTitleView = new ScaleTransitionPagerTitleView(context);
        mPagerTitleView.setText((CharSequence) titles.get(index));
        mPagerTitleView.setSelectedTextSize(15.0f);
        mPagerTitleView.setNormalTextSize(14.0f);
        mPagerTitleView.setNormalColor(fragment.getResources().getColor(2131099910));
        mPagerTitleView.setSelectedColor(fragment.getResources().getColor(2131099872));
        mPagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return mPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        // Every size is given in dp and converted to pixels. The result is a 22dp wide, 3dp high
        // line with 1.5dp rounding, shifted by a negative 5dp x offset and drawn as a gradient
        // between two resource colours.
        indicator.setRoundRadius(DensityUtils.dpToPx(1.5f));
        indicator.setXOffset(DensityUtils.dpToPx(-5));
        indicator.setColors(
                fragment.getResources().getColor(2131099940),
                fragment.getResources().getColor(2131099952)
        );
        indicator.setLineHeight(DensityUtils.dpToPx(3));
        indicator.setMode(2);
        indicator.setLineWidth(DensityUtils.dpToPx(22));
        return indicator;
    }
}
