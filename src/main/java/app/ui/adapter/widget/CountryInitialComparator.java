/*
 * Orders countries by the first character of their names using String.compareTo, so the order is
 * case-sensitive and names sharing an initial tie.
 */
package app.ui.adapter.widget;

import com.obrirel.telnorix.model.bean.CountryBean;

import java.util.Comparator;

public class CountryInitialComparator implements Comparator<CountryBean> {

    public final CountrySorter sorter;

    public CountryInitialComparator(CountrySorter sorter) {
        super();
        this.sorter = sorter;
    }

    @Override
    public int compare(CountryBean first, CountryBean second) {
        // An empty name makes substring throw StringIndexOutOfBoundsException.
        return first.getCountryName().substring(0, 1).compareTo(second.getCountryName().substring(0, 1));
    }
}
