// Stand-in for bubble-scroller (not served): the sections the scroller lists.
package cdflynn.android.library.scroller;

public interface SectionScrollAdapter {
    int getSectionCount();

    String getSectionTitle(int sectionIndex);

    /** The section's share of the scroller's height (the library's getSectionWeight). */
    int getSectionSpan(int sectionIndex);
}
