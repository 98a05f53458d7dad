/*
 * Runs when the selection timer fires. It moves the fragment's pager to the fragment's current
 * tab, then posts the sub-tab arguments and the original type code on EventBus as a BundleEvent.
 */
package app.rank.ui.tabs;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import app.event.detail.BundleEvent;
import io.reactivex.functions.Consumer;

public class DelayedTabSwitcher implements Consumer<Long> {
    public final RankingTotalFragment fragment;
    public final Bundle bundle;
    public final int type;

    public DelayedTabSwitcher(RankingTotalFragment fragment, Bundle bundle, int type) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.type = type;
    }

    @Override
    public void accept(Long aLong) {
        // currentTab is read when the timer fires, not when it was scheduled.
        RankingTotalFragment.getViewPager(fragment).setCurrentItem(RankingTotalFragment.getCurrentTab(fragment));
        EventBus.getDefault().post(new BundleEvent(bundle, type));
    }
}
