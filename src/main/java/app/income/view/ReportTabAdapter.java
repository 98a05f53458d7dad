/*
 * Builds the report screen's tab strip: one colour-changing title per string in the list, plus a
 * single line indicator under the selected tab.
 */
package app.income.view;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.facebook.R;
import com.obrirel.telnorix.ui.act.mvp.me.report.LiLeReport;
import com.obrirel.telnorix.widgets.LineGradientIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import app.ui.util.DensityUtils;

public class ReportTabAdapter
extends CommonNavigatorAdapter {
    public final List titles;
    public final LiLeReport report;

    public ReportTabAdapter(LiLeReport report, List list) {
        this.report = report;
        this.titles = list;
    }

    @Override
    public int getCount() {
        // One tab per title, so the list's size fixes the tab count.
        return this.titles.size();
    }

    @Override
    public IPagerTitleView ᐕ(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(this.report.getResources().getColor(2131099885));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(this.report, R.color.com_facebook_blue));
        // The list is raw, so each element is cast to String; a non-string entry would throw here.
        colorTransitionPagerTitleView.setText((CharSequence)((String)this.titles.get(index)));
        colorTransitionPagerTitleView.setOnClickListener(new LiLeTabClickListener(this, index));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp and follows the user's font
        // scale.
        colorTransitionPagerTitleView.setTextSize(2, 16.0f);
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator 㥠(Context context) {
        LineGradientIndicator indicator = new LineGradientIndicator(context);
        indicator.setMode(1);
        // Both gradient ends use the same colour, so the line comes out solid.
        indicator.setGradientColors(Color.parseColor((String)"#07D5C0"), Color.parseColor((String)"#07D5C0"));
        indicator.setLineHeight(DensityUtils.dpToPx(4.0f));
        indicator.setXOffset(DensityUtils.dpToPx(8.0f));
        // The 8dp x offset and 4dp side padding keep the 4dp-high line narrower than the tab it
        // sits under.
        indicator.setPadding(DensityUtils.dpToPx(4.0f), 0, DensityUtils.dpToPx(4.0f), 0);
        return indicator;
    }
}
