/*
 * Click listener for the cancel button after a match succeeds. It logs an analytics event, asks
 * the screen's mPresenter to cancel the match, and then finishes the screen, in that order.
 */
package app.match.host.quick;

import android.view.View;

import app.analytics.Analytics;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

public class MatchSuccessCancelClickListener implements View.OnClickListener {

    public final TelnorixAnQuickMatch quickMatch;

    public MatchSuccessCancelClickListener(TelnorixAnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    // click throttling is woven in by SingleClickAspect
    @Override
    public void onClick(View v) {
        // Analytics
        Analytics.getInstance().onEvent("match_success_cancel_click");
        // Stop match
        quickMatch.mPresenter.cancelMatch();
        // Finish activity
        quickMatch.finish();
    }
}
