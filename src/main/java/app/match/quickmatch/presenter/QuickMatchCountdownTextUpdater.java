/*
 * Changes the tip text in TelnorixAuQuickMatch's text switcher as counter values arrive, cycling
 * through a pattern of four values.
 */
package app.match.quickmatch.presenter;

import io.reactivex.functions.Consumer;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

public class QuickMatchCountdownTextUpdater implements Consumer<Long> {
    public final TelnorixAuQuickMatch quickMatch;

    public QuickMatchCountdownTextUpdater(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;

    }

    @Override
    public void accept(Long aLong) {
        // Only remainders 0 and 1 set text; values with remainder 2 or 3 keep the tip already
        // shown. For 4, 5, 6 and 7, the screen shows scan terms, then the click tip three times.
        if (aLong % 4 == 0) {
            TelnorixAuQuickMatch.getTipSwitcher(quickMatch).setText(quickMatch.getString(R.string.liao_scan_terms));
        } else if (aLong % 4 == 1) {
            TelnorixAuQuickMatch.getTipSwitcher(quickMatch).setText(quickMatch.getString(R.string.liao_click_tip));
        }
    }
}
