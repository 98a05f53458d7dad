/*
 * Delayed step of RankingTotalFragment's tab selection: it moves the outer pager to the fragment's
 * selectedIndex, then posts a BundleEvent with the child-tab arguments.
 */
package app.ranking.ui;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import app.event.detail.BundleEvent;

public class DelayedTabSelect implements Consumer<Long> {
        public final RankingTotalFragment fragment;
        public final Bundle tabArgs;
        /**
         * Holds the ranking type, not a page index; RankingFragment compares it with its own type
         * to decide whether to act.
         */
        public final int tabIndex;

        public DelayedTabSelect(RankingTotalFragment fragment, Bundle newArgs, int type) {
            this.fragment = fragment;
            this.tabArgs = newArgs;
            this.tabIndex = type;
        }

        @Override
        public void accept(Long timer) {
            RankingTotalFragment.getViewPager(fragment).setCurrentItem(RankingTotalFragment.getSelectedIndex(fragment));
            EventBus.getDefault().post(new BundleEvent(tabArgs, tabIndex));
        }
    }
