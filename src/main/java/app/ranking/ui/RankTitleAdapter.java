/*
 * Feeds the outer tab strip of RankingTotalFragment: the count and labels come from that
 * fragment's tab titles, each title view selects its page through a throttled TabClickListener,
 * and one line indicator marks the current tab. Text size and indicator mode switch on the app
 * channel.
 */
package app.ranking.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.widgets.LineGradientIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.ui.util.ChannelUtils;
import app.ui.util.DensityUtils;

public class RankTitleAdapter extends CommonNavigatorAdapter {
        public final RankingTotalFragment fragment;

        public RankTitleAdapter(RankingTotalFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            List<String> list = RankingTotalFragment.getTabTitles(fragment);
            // Titles are built in initView, so before that the strip shows no tabs instead of
            // failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int i) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            simplePagerTitleView.setNormalColor(fragment.getResources().getColor(R.color.cccccc));
            simplePagerTitleView.setSelectedColor(fragment.getResources().getColor(R.color.cd50c4a));
            // Position i comes from the navigator and stays below getCount, so it indexes the same
            // list.
            simplePagerTitleView.setText(RankingTotalFragment.getTabTitles(fragment).get(i));
            float size = 14;
            // Channel "googleplay_c" gets 20sp titles; every other channel keeps 14sp.
            if (ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c")) {
                size = 20;
            }
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            // The listener keeps this adapter and the position, and later reaches the pager
            // through adapter.fragment.
            simplePagerTitleView.setOnClickListener(new TabClickListener(this, i));
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LineGradientIndicator linePagerIndicator = new LineGradientIndicator(context);
            linePagerIndicator.setRoundRadius(DensityUtils.dp(1.5f));
            linePagerIndicator.setXOffset(DensityUtils.dp(-5));
            // Start and end gradient colours are the same, so the line is drawn in one colour.
            linePagerIndicator.setGradientColors(fragment.getResources().getColor(R.color.cd50c4a),
                    fragment.getResources().getColor(R.color.cd50c4a));
            linePagerIndicator.setLineHeight(DensityUtils.dp(3));
            // Same channel check as the titles: mode 2 on "googleplay_c", 1 otherwise.
            linePagerIndicator.setMode(ChannelUtils.getChannel(fragment.getContext()).equals("googleplay_c") ? 2 : 1);
            linePagerIndicator.setLineWidth(DensityUtils.dp(32));
            return linePagerIndicator;
        }
    }
