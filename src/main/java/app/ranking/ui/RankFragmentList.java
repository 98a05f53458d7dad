/*
 * Builds the child ranking pages for one RankingFragment, all with its type: type 3 gets two pages
 * ("d", "w"), any other type three ("h", "d", "w"); RewardTabTitles drops its first title under
 * the same condition so counts match.
 */
package app.ranking.ui;

import java.util.ArrayList;

import app.rank.ranking.RankingChildFragment;

public class RankFragmentList extends ArrayList<RankingChildFragment> {
        public final RankingFragment fragment;

        public RankFragmentList(RankingFragment fragment) {
            this.fragment = fragment;
            if (RankingFragment.getType(fragment) != 3) {
                add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "h", 1));
            }
            add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "d", 1));
            add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "w", 1));
        }
    }
