// Stand-in for bubble-scroller (not served): told which section the finger is on. Callers
// implement it under two sets of names; the scroller calls both, and each does nothing unless
// implemented.
package cdflynn.android.library.scroller;

public interface ScrollerListener {

    /** onScrollPositionChanged: the finger is over the section, at this fraction of the height. */
    default void onSectionScrolled(float fraction, int sectionIndex) {
    }

    /** onSectionClicked: the finger was lifted on the section. */
    default void onSectionChanged(int sectionIndex) {
    }

    /** onScrollPositionChanged, under the other name callers use. */
    default void onPageScrolled(float fraction, int sectionIndex) {
    }

    /** onSectionClicked, under the other name callers use. */
    default void onPageSelected(int sectionIndex) {
    }
}
