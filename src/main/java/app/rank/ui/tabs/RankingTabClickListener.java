package app.rank.ui.tabs;

import android.view.View;

// Clicks are throttled by the click aspect woven in at build time.
public class RankingTabClickListener implements View.OnClickListener {
    public final RankingFragment fragment;

    public RankingTabClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shows the stored reward dialog, if a reward has arrived.
        RankingFragment.openReward(fragment);
    }
}
