/*
 * Shows a list of countries built from the platform's available locales, with a bubble scroller
 * for jumping between sections. initEvents loads the data, then builds one CountrySorter that acts
 * as the scroller's section adapter and is also given to the row adapter. It then wires two
 * listeners so the list and the scroller follow each other, and they share the autoScrolling flag.
 * The static accessors give those listener classes the activity's fields.
 */
package app.telnorix.ui.act.other;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cdflynn.android.library.scroller.BubbleScroller;

import com.facebook.R;
import com.obrirel.telnorix.model.bean.CountryBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.session.ui.ToolbarActivity;
import app.chat.client.ui.widget.country.CountryAdapter;
import app.ui.adapter.widget.CountrySorter;
import app.ui.util.LayoutUtils;

import cdflynn.android.library.scroller.ScrollerListener;

public class CountrySelectActivity extends ToolbarActivity {
    /**
     * Starts true, so CountryListScrollListener skips the first onScrolled callback and only
     * clears the flag.
     */
    public boolean autoScrolling = true;
    public List<CountryBean> countries = new ArrayList<>();
    /**
     * Country codes already seen during loadCountries, used to drop duplicates because several
     * locales can share one country.
     */
    public Set<String> countryCodes = new HashSet<>();
    public CountrySorter countryAdapter;
    public LinearLayoutManager mLayoutManager;
    public CountryAdapter recyclerAdapter;
    public RecyclerView recycler;
    public final ScrollerListener scrollerListener = new SectionScrollListener(this);
    public BubbleScroller scroller;

    /**
     * Static accessors that let the listener classes in this package read and set this activity's
     * fields.
     */
    public static RecyclerView getRecycler(CountrySelectActivity activity) {
        return activity.recycler;
    }

    public static boolean isAutoScrolling(CountrySelectActivity activity) {
        return activity.autoScrolling;
    }

    public static LinearLayoutManager getLayoutManager(CountrySelectActivity activity) {
        return activity.mLayoutManager;
    }

    public static CountrySorter getCountryAdapter(CountrySelectActivity activity) {
        return activity.countryAdapter;
    }

    public static BubbleScroller getScroller(CountrySelectActivity activity) {
        return activity.scroller;
    }

    public static List getCountries(CountrySelectActivity activity) {
        return activity.countries;
    }

    public static boolean setAutoScrolling(CountrySelectActivity activity, boolean autoScrolling) {
        activity.autoScrolling = autoScrolling;
        return autoScrolling;
    }

    @Override
    public int getLayoutId() {
        return 2131493079;
    }

    /**
     * Clears both collections first, so a repeated call rebuilds the list instead of appending
     * duplicates.
     */
    public final void loadCountries() {
        this.countryCodes.clear();
        List<CountryBean> list = this.countries;
        if (list != null) {
            list.clear();
        }
        Locale[] availableLocales = Locale.getAvailableLocales();
        int length = availableLocales.length;
        for (int i = 0; i < length; i++) {
            Locale locale = availableLocales[i];
            if (locale != null) {
                String country = locale.getCountry();
                String countryName = locale.getDisplayCountry(Locale.ENGLISH);
                // add runs before the checks below, so a code counts as seen even if its locale is
                // rejected, and only the first locale with that code can add an entry. For
                // example, whichever of en_US and es_US comes first yields the single "United
                // States" entry.
                boolean added = this.countryCodes.add(country);
                // Language-only locales such as plain "en" have an empty country code and name,
                // and they are skipped here.
                if (!"".equals(countryName) && added) {
                    if (!country.equals("")) {
                        CountryBean bean = new CountryBean();
                        bean.setCountryName(countryName);
                        bean.setCountryCode(country);
                        this.countries.add(bean);
                    }
                }
            }
        }
    }

    @Override
    public void initEvents() {
        // Must run before the adapters below are built, because they receive this list.
        loadCountries();
        this.scroller = (BubbleScroller) findViewById(2131296425);
        this.recycler = (RecyclerView) findViewById(R.id.progress_bar);
        setTitle(getString(2131755539));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The scroller uses this sorter for sections, and the scroll listeners use it to map rows
        // to sections and back.
        this.countryAdapter = new CountrySorter(this.countries);
        this.recyclerAdapter = new CountryAdapter(this, this.countries, this.countryAdapter);
        this.mLayoutManager = new LinearLayoutManager(this);
        this.scroller.setSectionScrollAdapter(this.countryAdapter);
        this.scroller.setScrollerListener(this.scrollerListener);
        this.scroller.setRtl(LayoutUtils.isRtl());
        this.recycler.setLayoutManager(this.mLayoutManager);
        this.recycler.setAdapter(this.recyclerAdapter);
        // ᦒ is called with section 0 here, and later with the section of the first fully visible
        // row from CountryListScrollListener.
        this.scroller.ᦒ(0);
        // Added last, once the layout manager, adapter and scroller it reaches through the static
        // accessors all exist.
        this.recycler.addOnScrollListener(new CountryListScrollListener(this));
    }

    @Override
    public void initView(Bundle bundle) {
        // Depends on recyclerAdapter, which initEvents creates; if this ran first, the call would
        // throw NullPointerException.
        this.recyclerAdapter.setPickListener(new CountryItemClickListener(this));
    }
}
