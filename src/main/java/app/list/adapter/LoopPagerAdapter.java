/*
 * Presents five reused TabVideoChildFragment instances as a pager of mCount pages. Each page
 * position maps to a fragment by position modulo five, so pages 0, 5 and 10 share one fragment.
 */
package app.list.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;

import java.util.ArrayList;
import java.util.List;

public class LoopPagerAdapter extends FragmentPagerAdapter {
    public int mCount;
    public List<TabVideoChildFragment> fragments = new ArrayList<>();

    public LoopPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
        for (int i = 0; i < 5; i++) {
            fragments.add(TabVideoChildFragment.newInstance());
        }
    }

    @Override
    public int getCount() {
        // When mCount is unset or not positive, one page is shown.
        return mCount > 0 ? mCount : 1;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        int pos = MathUtils.clamp(position % fragments.size(), 0, fragments.size()-1);
        return fragments.get(pos);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The reduced position goes to FragmentPagerAdapter, which by default uses it as the item
        // id. Page 7 therefore looks up the fragment already tagged for 2 instead of adding a
        // second copy.
        return super.instantiateItem(container, position % fragments.size());
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
