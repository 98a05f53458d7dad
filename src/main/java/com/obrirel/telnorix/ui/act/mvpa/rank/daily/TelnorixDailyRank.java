package com.obrirel.telnorix.ui.act.mvpa.rank.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obrirel.telnorix.R;
import com.gyf.immersionbar.ImmersionBar;

import app.rank.ui.tabs.RankingTotalFragment;
import app.session.ui.ToolbarActivity;

/**
 * The ranking opened on the daily board of the rewarded ranking (type 1, period "d"), the board
 * whose daily reward a chat notice points to. It hosts the same RankingTotalFragment as
 * TelnorixRank.
 */
public class TelnorixDailyRank extends ToolbarActivity {
    /** Ranking type whose daily board carries the reward, and the daily period key. */
    public static final int DAILY_RANK_TYPE = 1;
    public static final String DAILY_RANK_POS = "d";

    /**
     * No task flag is added, so the context passed in should be an Activity.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TelnorixDailyRank.class));
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.telnorix_act_daily_rank;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RankingTotalFragment fragment = (RankingTotalFragment) RankingTotalFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.daily_rank_container, fragment)
                .commitNow();
        // Picks the tab before the fragment's views exist, so its pager opens there; the
        // fragment's delayed switch then selects the daily period inside that tab.
        Bundle bundle = new Bundle();
        bundle.putInt("type", DAILY_RANK_TYPE);
        bundle.putString("pos", DAILY_RANK_POS);
        fragment.selectTabFromBundle(bundle);
    }
}
