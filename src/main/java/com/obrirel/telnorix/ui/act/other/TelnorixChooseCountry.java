/*
 * Shows a country picker that builds its list from the device's available locales and displays it
 * in a RecyclerView with a BubbleScroller section index. initEvents fills the list, then creates
 * the sorter and adapter over that same list and wires the scroller and both scroll listeners.
 * initView adds the pick listener to the adapter created in initEvents, so initEvents must run
 * first. The listener classes reach the scroller, recycler, layout manager, sorter, list and the
 * shared scrolling flag through the static accessors, and they can change the flag through
 * setScrolling.
 */
package com.obrirel.telnorix.ui.act.other;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cdflynn.android.library.scroller.BubbleScroller;

import com.obrirel.telnorix.model.bean.CountryBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.helper2.DeviceInfo;
import app.session.ui.ToolbarActivity;
import app.telnorix.ui.act.other.CountryScrollListener;
import app.telnorix.ui.act.other.CountryPickListener;
import app.telnorix.ui.act.other.CountryScrollListener2;
import app.ui.adapter.widget.CountrySorter;
import app.chat.client.ui.widget.country.CountryAdapter;

import cdflynn.android.library.scroller.ScrollerListener;

/**
 * 选择国家地区
 */
public class TelnorixChooseCountry extends ToolbarActivity {
    public BubbleScroller scroller;
    public RecyclerView recycler;
    public CountryAdapter adapter;
    public LinearLayoutManager mLayoutManager;
    public CountrySorter sectionAdapter;
    /**
     * Starts true. The listener classes read and write it through isScrolling and setScrolling.
     */
    public boolean scrolling = true;
    /**
     * Created when the activity is constructed, holding a reference to it, and handed to the
     * scroller in initEvents.
     */
    public final ScrollerListener scrollerListener = new CountryScrollListener(this);
    public List<CountryBean> countries = new ArrayList<>();

    // Static accessors used by the listener classes of this screen.
    public static BubbleScroller getScroller(TelnorixChooseCountry country) { return country.scroller; }
    public static RecyclerView getRecycler(TelnorixChooseCountry country) { return country.recycler; }
    public static LinearLayoutManager getLayoutManager(TelnorixChooseCountry country) { return country.mLayoutManager; }
    public static CountrySorter getSectionAdapter(TelnorixChooseCountry country) { return country.sectionAdapter; }
    public static boolean isScrolling(TelnorixChooseCountry country) { return country.scrolling; }
    public static void setScrolling(TelnorixChooseCountry country, boolean scrolling) { country.scrolling = scrolling; }
    public static List<CountryBean> getCountries(TelnorixChooseCountry country) { return country.countries; }

    @Override
    public int getLayoutId() {
        return 2131493093;
    }

    /**
     * Holds every country code seen during loadCountries, used to drop duplicates.
     */
    public Set<String> countryCodes = new HashSet<String>();

    public final void loadCountries() {
        // Both collections are cleared, so calling loadCountries again rebuilds the list instead
        // of appending to it.
        countryCodes.clear();

        if (countries != null)
            countries.clear();

        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale == null) {
                continue;
            }

            String countryCode = locale.getCountry();
            // Display names are always taken in English, whatever the device language.
            String countryName = locale.getDisplayCountry(Locale.ENGLISH);

            // The code is marked seen before the empty checks, so only the first locale for each
            // code counts. Example: if en_US comes first, US is added as "United States", and a
            // later es_US finds US already present and is skipped. The empty code of language-only
            // locales is added once and always skipped.
            boolean isAdded = countryCodes.add(countryCode);
            if ("".equals(countryName) || !isAdded || countryCode.equals("")) {
                continue;
            }

            CountryBean countryBean = new CountryBean();
            countryBean.setCountryName(countryName);
            countryBean.setCountryCode(countryCode);
            // The list follows the order of getAvailableLocales.
            countries.add(countryBean);
        }
    }

    @Override
    public void initEvents() {
        // Loads first because the sorter and adapter below are built on this same list instance.
        loadCountries();

        scroller = (BubbleScroller) findViewById(2131296430);
        recycler = (RecyclerView) findViewById(2131297096);
        setTitle(getString(2131755588));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sectionAdapter = new CountrySorter(countries);
        adapter = new CountryAdapter(this, countries, sectionAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        // The sorter serves as both the scroller's section adapter and the adapter's sectioning,
        // so scroller and list share one source.
        scroller.setSectionScrollAdapter(sectionAdapter);
        scroller.setScrollerListener(scrollerListener);
        // Scroller direction follows the device's RTL setting.
        scroller.setRtl(DeviceInfo.isRtl());
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(adapter);
        scroller.ᦒ(0);
        // A second listener, on the recycler's own scrolling, also gets the activity so it can use
        // the static accessors.
        recycler.addOnScrollListener(new CountryScrollListener2(this));

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Depends on the adapter created in initEvents.
        adapter.setPickListener(new CountryPickListener(this));
    }
}
