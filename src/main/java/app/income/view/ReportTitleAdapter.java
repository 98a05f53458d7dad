/*
 * Feeds the report's tab strip: the count is the size of titles, each index gets a colour-changing
 * title wired to a listener that switches the report's pager to that index, and a single line
 * indicator is supplied.
 */
package app.income.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.obrirel.telnorix.ui.act.mvp.me.report.TelnorixReport;
import com.obrirel.telnorix.widgets.LineGradientIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import app.ui.util.DensityUtils;

public class ReportTitleAdapter extends CommonNavigatorAdapter {

    public final TelnorixReport report;
    /**
     * Untyped list; each entry is cast to CharSequence when its title is built, so it must hold
     * text.
     */
    public final List titles;

    public ReportTitleAdapter(TelnorixReport report, List titles) {
        this.report = report;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerTitleView ᐕ(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(Color.parseColor("#9C9DA7"));
        titleView.setSelectedColor(Color.parseColor("#F3D04A"));
        titleView.setText((CharSequence) titles.get(index));
        // A new listener per title carries its index, so a click selects that title's page.
        titleView.setOnClickListener(new ReportTabClickListener(this, index));
        // Size in sp, so it follows the user's font scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        return titleView;
    }

    @Override
    public IPagerIndicator 㥠(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setMode(1);
        // Both gradient ends share one colour, giving a single-colour line; the sizes below are dp
        // converted to pixels.
        indicator.setGradientColors(Color.parseColor("#F3D04A"), Color.parseColor("#F3D04A"));
        indicator.setLineHeight(DensityUtils.dp2px(4.0F));
        indicator.setXOffset(DensityUtils.dp2px(8.0F));
        indicator.setPadding(
                DensityUtils.dp2px(4.0F),
                0,
                DensityUtils.dp2px(4.0F),
                0
        );
        return indicator;
    }
}
