/*
 * Titles for a RankingFragment's sub-tabs, parallel to TabItemList. Type 3 skips the today title
 * and keeps week and month, so both lists stay the same length.
 */
package app.rank.ui.tabs;

import com.obrirel.telnorix.R;

import java.util.ArrayList;

public class TabTitleList extends ArrayList<String> {
    public final RankingFragment fragment;

    public TabTitleList(RankingFragment fragment) {
        this.fragment = fragment;
        if (RankingFragment.getType(fragment) != 3) {
            add(fragment.getString(R.string.mh_ranking_tab_today));
        }
        add(fragment.getString(R.string.mh_ranking_tab_week));
        add(fragment.getString(R.string.mh_month));
    }
}
