/*
 * Pages a ViewPager through a list of FragmentItem objects, counting pages from the list size and
 * returning each item cast to Fragment.
 */
package app.ui.adapter.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.session.ui.FragmentItem;

import java.util.List;

public class FragmentListPagerAdapter<T extends FragmentItem> extends FragmentPagerAdapter {
    public List<T> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each element must also be a Fragment subclass, or this cast throws ClassCastException.
        return (Fragment) fragments.get(position);
    }

}
