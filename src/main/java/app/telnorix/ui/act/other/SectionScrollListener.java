/*
 * Moves the country list when the bubble scroller reports a section. Both callbacks smooth-scroll
 * the RecyclerView to the first row of section i, then raise the activity's autoScrolling flag,
 * which CountryListScrollListener clears on its next scroll event.
 */
package app.telnorix.ui.act.other;

import cdflynn.android.library.scroller.ScrollerListener;

public class SectionScrollListener implements ScrollerListener {
    public final CountrySelectActivity activity;

    public SectionScrollListener(CountrySelectActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSectionScrolled(float f, int i) {
        CountrySelectActivity.getRecycler(this.activity).smoothScrollToPosition(CountrySelectActivity.getCountryAdapter(this.activity).getSectionStart(i));
        CountrySelectActivity.setAutoScrolling(this.activity, true);
    }

    @Override
    public void onSectionChanged(int i) {
        // Does the same jump as onSectionScrolled, so either callback lands the list on the
        // section's first row.
        CountrySelectActivity.getRecycler(this.activity).smoothScrollToPosition(CountrySelectActivity.getCountryAdapter(this.activity).getSectionStart(i));
        CountrySelectActivity.setAutoScrolling(this.activity, true);
    }
}
