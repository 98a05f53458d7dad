/*
 * Groups countries by the first character of their names into sections for a section scroller.
 * buildSections sorts the given list in place with CountryInitialComparator, then walks it once.
 * For each run of equal initials it records the run's start index, the initial and the item count.
 * The lookup methods map a list position back to its section by checking, section by section,
 * whether the position falls before that section's end.
 */
package app.ui.adapter.widget;

import com.obrirel.telnorix.model.bean.CountryBean;

import app.ui.adapter.click.CountrySection;
import cdflynn.android.library.scroller.SectionScrollAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountrySorter implements SectionScrollAdapter {

    public List<CountrySection> sections;

    public List<CountryBean> countries;

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int sectionIndex) {
        return sections.get(sectionIndex).getTitle();
    }

    @Override
    public int getSectionSpan(int sectionIndex) {
        // Every section takes one span.
        return 1;
    }

    public CountrySorter(List<CountryBean> countries) {
        buildSections(countries);
    }

    public final void buildSections(List<CountryBean> countries) {
        this.countries = countries;
        this.sections = new ArrayList<>();
        // Sorting changes the caller's list, and the grouping is right only if the comparator puts
        // names sharing a first character next to each other.
        Collections.sort(this.countries, new CountryInitialComparator(this));
        int section = 0;
        String lastFirstName = null;
        String firstName;
        for (int i = 0; i < this.countries.size(); i++) {
            // Each name must be non-empty, as substring(0, 1) throws otherwise.
            firstName = this.countries.get(i).getCountryName().substring(0, 1);
            if (lastFirstName == null) {
                lastFirstName = firstName;
            }
            if (lastFirstName.compareTo(firstName) == 0) {
                section++;
            } else {
                // Trace for Albania, Angola, Brazil: the count reaches 2 for A, then Brazil closes
                // A as start 2 - 2 = 0 with weight 2 and restarts the count at 1 for B.
                CountrySection countrySection = new CountrySection(i - section, lastFirstName, section);
                sections.add(countrySection);
                section = 1;
                lastFirstName = firstName;
            }
        }
        // 最后一组
        if (lastFirstName != null) {
            sections.add(new CountrySection(this.countries.size() - section, lastFirstName, section));
        }
    }


    public CountrySection getSectionForPosition(int position) {

        // Returns null when there are no sections.
        if (sections.size() == 0) {
            return null;
        }

        for (CountrySection section : sections) {
            if (position < section.getIndex() + section.getWeight()) {
                return section;
            }
        }
        // Positions past the last section fall back to it.
        return sections.get(sections.size() - 1);
    }

    public int getSectionStart(int sectionIndex) {
        return sections.get(sectionIndex).getIndex();
    }

    public int getSectionIndexForPosition(int position) {
        for (int i = 0; i < sections.size(); i++) {
            CountrySection section = sections.get(i);
            if (position < section.getIndex() + section.getWeight()) {
                return i;
            }
        }
        // With no sections this returns -1.
        return sections.size() - 1;
    }

}
