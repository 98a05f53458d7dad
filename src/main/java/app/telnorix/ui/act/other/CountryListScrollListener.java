/*
 * Keeps the bubble scroller in step with manual scrolling of the country list. Each scroll event
 * either clears the activity's autoScrolling flag or passes the section of the first fully visible
 * row to the scroller's ᦒ.
 */
package app.telnorix.ui.act.other;

import androidx.recyclerview.widget.RecyclerView;

public class CountryListScrollListener extends RecyclerView.OnScrollListener {
    public final CountrySelectActivity activity;

    public CountryListScrollListener(CountrySelectActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // SectionScrollListener raises the flag after each jump, and this branch clears it on the
        // next callback, so that callback is not passed back to the scroller.
        if (CountrySelectActivity.isAutoScrolling(this.activity)) {
            CountrySelectActivity.setAutoScrolling(this.activity, false);
        } else {
            CountrySelectActivity.getScroller(this.activity).ᦒ(CountrySelectActivity.getCountryAdapter(this.activity).getSectionIndexForPosition(CountrySelectActivity.getLayoutManager(this.activity).findFirstCompletelyVisibleItemPosition()));
        }
    }
}
