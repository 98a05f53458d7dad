/*
 * Timer callback that, when it fires, moves the fragment's view pager to the child index stored on
 * that RankingFragment, read at firing time.
 */
package app.ranking.ui;

import io.reactivex.functions.Consumer;

public class DelayedPageSelect implements Consumer<Long> {
        public final RankingFragment fragment;

        public DelayedPageSelect(RankingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void accept(Long timer) {
            RankingFragment.getViewPager(fragment).setCurrentItem(RankingFragment.getIndex(fragment));
        }
    }
