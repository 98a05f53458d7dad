/*
 * Three tab titles, in the order added, read from the fragment's string resources. It must be
 * built while the fragment is attached to a context.
 */
package app.rank.ui.tabs;

import com.obrirel.telnorix.R;

import java.util.ArrayList;

public class TabTitleList2 extends ArrayList<String> {

    public final RankingTotalFragment fragment;

    public TabTitleList2(RankingTotalFragment fragment) {
        this.fragment = fragment;

        add(fragment.getString(R.string.title_rank_star));
        add(fragment.getString(R.string.txt_rank));
        add(fragment.getString(R.string.rank_list_total));
    }
}
