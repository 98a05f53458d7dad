/*
 * Three outer tab titles for RankingTotalFragment, read from string resources; their order is the
 * page order, so it has to match the three RankingFragments that fragment adds.
 */
package app.ranking.ui;

import com.obrirel.telnorix.R;

import java.util.ArrayList;

public class RankTabTitles extends ArrayList<String> {
        public final RankingTotalFragment fragment;

        public RankTabTitles(RankingTotalFragment fragment) {
            this.fragment = fragment;
            add(fragment.getString(R.string.rank_other_tab_3));
            add(fragment.getString(R.string.rank_other_tab_1));
            add(fragment.getString(R.string.rank_other_tab_2));
        }
    }
