/*
 * Opens the home page of the user in the clicked list row, logging the row position first.
 */
package app.rank.ranking;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.LoginManager;

import app.analytics.Analytics;

public class RankingItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final RankingChildFragment fragment;



    public RankingItemClickListener(RankingChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view,
        int pos) {
        // Positions past the end of the fragment's mData are ignored, so a stale position cannot
        // index out of range.
        if (pos >= fragment.mData.size()) {
            return;
        }
        Analytics.getInstance().onEvent("rank_item_click_pos_" + pos);
        LoginManager.getInstance()
            .toHomePageById(fragment.getContext(), fragment.mData.get(pos).aid);
    }
}
