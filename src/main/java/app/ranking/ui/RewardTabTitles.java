/*
 * Child tab titles for one RankingFragment; like RankFragmentList it omits the first entry for
 * type 3, so titles and pages keep the same count and order.
 */
package app.ranking.ui;

import com.obrirel.telnorix.R;

import java.util.ArrayList;

public class RewardTabTitles extends ArrayList<String> {
        public final RankingFragment fragment;

        public RewardTabTitles(RankingFragment fragment) {
            this.fragment = fragment;
            if (RankingFragment.getType(fragment) != 3) {
                add(fragment.getString(R.string.rank_tab_1));
            }
            add(fragment.getString(R.string.rank_tab_3));
            add(fragment.getString(R.string.rank_tab_2));
        }
    }
