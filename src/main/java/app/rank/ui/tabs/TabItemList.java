/*
 * Builds a RankingFragment's sub-pages from its type: type 3 gets "d" and "w" pages, and any other
 * type gets "h", "d" and "w", in the same order as TabTitleList's titles.
 */
package app.rank.ui.tabs;

import java.util.ArrayList;

import app.ranking.child.RankingChildFragment;

public class TabItemList extends ArrayList<RankingChildFragment> {
    public final RankingFragment fragment;

    public TabItemList(RankingFragment fragment) {
        this.fragment = fragment;
        if (RankingFragment.getType(fragment) != 3) {
            add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "h", 1));
        }
        add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "d", 1));
        add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "w", 1));
    }
}
