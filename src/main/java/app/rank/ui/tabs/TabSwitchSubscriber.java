/*
 * Timer consumer for RankingFragment. When it fires, the fragment's pager moves to its tab index,
 * read at that moment; the emitted value is ignored.
 */
package app.rank.ui.tabs;

import io.reactivex.functions.Consumer;

public class TabSwitchSubscriber implements Consumer<Long> {
    public final RankingFragment fragment;

    public TabSwitchSubscriber(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        RankingFragment.getViewPager(fragment).setCurrentItem(RankingFragment.getTabIndex(fragment));
    }
}
