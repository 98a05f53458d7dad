/*
 * On a row click, logs an analytics event and opens the home page for that row's aid.
 */
package app.ranking.child;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrirel.telnorix.login.logina.LoginManager;

import app.analytics.Analytics;

// Clicks are throttled by the click aspect woven in at build time.
public class RankItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final RankingChildFragment fragment;

    public RankItemClickListener(RankingChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only positions below the rank data size are handled. A larger position is ignored
        // instead of failing on get.
        if (position < RankingChildFragment.getRankData(fragment).size()) {
            // The event name embeds the position, e.g. rank_item_click_pos_3 for the fourth row.
            Analytics.getInstance().onEvent("rank_item_click_pos_" + position);
            LoginManager.getInstance().openHomePageWithAid(fragment.getContext(), RankingChildFragment.getRankData(fragment).get(position).aid);
        }
    }
}
