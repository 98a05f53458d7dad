/*
 * Creates each TextView that TelnorixAuQuickMatch's view switcher shows, so every tip appears
 * centred, at the same size and in the same colour.
 */
package app.match.quickmatch.presenter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

public class QuickMatchTextViewFactory implements ViewSwitcher.ViewFactory {
    public final TelnorixAuQuickMatch quickMatch;

    public QuickMatchTextViewFactory(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(quickMatch);
        // With one argument, setTextSize uses scaled pixels, so the 14 grows or shrinks with the
        // system font size.
        t.setTextSize(14);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(quickMatch.getResources().getColor(2131099905));
        return t;
    }
}
