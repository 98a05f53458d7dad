/*
 * Changes the tip text in MatchingActivity's text switcher each time a counter value arrives.
 */
package app.match.quickmatch.presenter;

import com.obrirel.telnorix.R;

import io.reactivex.functions.Consumer;

public class MatchingCountdownTextUpdater implements Consumer<Long> {
    public final MatchingActivity activity;

    public MatchingCountdownTextUpdater(MatchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        // Only remainders 0 and 1 set text; remainders 2 and 3 leave the current tip showing. So
        // the values 0, 1, 2, 3, 4 show scan terms, click tip, click tip, click tip, then scan
        // terms again.
        if (aLong % 4 == 0) {
            MatchingActivity.getTipSwitcher(activity).setText(activity.getString(R.string.au_scan_terms));
        } else if (aLong % 4 == 1) {
            MatchingActivity.getTipSwitcher(activity).setText(activity.getString(R.string.au_click_tip));
        }
    }
}
