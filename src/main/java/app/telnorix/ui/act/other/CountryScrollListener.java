/*
 * Keeps the country list in step with a section scroller: each reported section index becomes the
 * adapter position where that section starts, the recycler scrolls smoothly there, and a scrolling
 * flag is raised on TelnorixChooseCountry.
 */
package app.telnorix.ui.act.other;

import com.obrirel.telnorix.ui.act.other.TelnorixChooseCountry;

import cdflynn.android.library.scroller.ScrollerListener;

public class CountryScrollListener implements ScrollerListener {
	public final TelnorixChooseCountry country;
	
	public CountryScrollListener(TelnorixChooseCountry country) {
		this.country = country;
	}
	@Override
	public void onPageSelected(int index) {
		int position = TelnorixChooseCountry.getSectionAdapter(country).getSectionStart(index);
		TelnorixChooseCountry.getRecycler(country).smoothScrollToPosition(position);
		// set a flag to we know when we're scrolling
		TelnorixChooseCountry.setScrolling(country, true);

	}

	
	@Override
	public void onPageScrolled(float arg0, int index) {
		// The same jump repeats for every index reported while the scroller moves; the float
		// argument is not read.
		int position = TelnorixChooseCountry.getSectionAdapter(country).getSectionStart(index);
		TelnorixChooseCountry.getRecycler(country).smoothScrollToPosition(position);
		// set a flag to we know when we're scrolling
		TelnorixChooseCountry.setScrolling(country, true);
	}
}
