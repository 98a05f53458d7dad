/*
 * Serves a caller-supplied list of VideoPlayFragment pages, reading count and items straight from
 * that list. The list must not change size without notifyDataSetChanged, and positions must stay
 * within it.
 */
package app.list.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    public List<VideoPlayFragment> fragments;

    public VideoPagerAdapter(@NonNull FragmentManager fm, List<VideoPlayFragment> e) {
        super(fm);
        this.fragments = e;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
