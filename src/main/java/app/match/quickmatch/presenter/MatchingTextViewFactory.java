/*
 * Builds each TextView that MatchingActivity's view switcher shows, so every tip it switches to
 * has the same size, centring and accent colour.
 */
package app.match.quickmatch.presenter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obrirel.telnorix.R;

public class MatchingTextViewFactory implements ViewSwitcher.ViewFactory {
    public final MatchingActivity activity;

    public MatchingTextViewFactory(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(activity);
        // The one-argument setTextSize takes scaled pixels, so 14 follows the user's font-size
        // setting.
        t.setTextSize(14);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        return t;
    }
}
