/*
 * Click listener that keeps one TelnorixAnQuickMatch instance and, on each click, passes it to
 * that class's static toggle method. It holds no other state.
 */
package app.match.host.quick;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.match.an.TelnorixAnQuickMatch;

public class MatchClickListener implements View.OnClickListener {

    public final TelnorixAnQuickMatch quickMatch;

    public MatchClickListener(TelnorixAnQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    // click throttling is woven in by SingleClickAspect
    @Override
    public void onClick(View v) {
        // Toggle matching
        TelnorixAnQuickMatch.toggle(quickMatch);
    }
}
