/*
 * On each page change, gives the selected child fragment its video and records the position in the
 * feed fragment. It turns pull-to-refresh on only at the top, and starts the next-page load on
 * reaching the trailing page.
 */
package app.video.tab;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.obrirel.telnorix.model.MainVideoListResponse;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;

import app.ui.pager.PageChangeListenerAdapter;

public class VideoPageChangeListener extends PageChangeListenerAdapter {


    public final VideoListFragment fragment;


    public VideoPageChangeListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.i(VideoListFragment.TAG, "onPageSelected: position = " + position);
        Fragment fragment1 = VideoListFragment.getPagerAdapter(fragment).getItem(position);


        if (fragment1 instanceof TabVideoChildFragment) {
            // Positions inside the list get their video. The trailing position, equal to the list
            // size, gets an empty placeholder video while the next page loads.
            if (position < VideoListFragment.getVideoList(fragment).size()) {
                ((TabVideoChildFragment) fragment1).loadVideo((MainVideoListResponse.MainVideoResponse) VideoListFragment.getVideoList(fragment).get(position), VideoListFragment.getLeftMsgCount(fragment));
            } else if (position == VideoListFragment.getVideoList(fragment).size()) {
                // The extra trailing page stands for the next page that is not loaded yet
                ((TabVideoChildFragment) fragment1).loadVideo(new MainVideoListResponse.MainVideoResponse(), VideoListFragment.getLeftMsgCount(fragment));
            }
        }

        VideoListFragment.setCurrentPosition(fragment, position);
        // Only the first video allows pull-to-refresh, so swiping down between later videos does
        // not reload the feed.
        if (VideoListFragment.getCurrentPosition(fragment) == 0) {
            VideoListFragment.getRefreshLayout(fragment).setEnabled(true);
        } else {
            VideoListFragment.getRefreshLayout(fragment).setEnabled(false);
        }

        // The load runs only on the trailing page, when nothing is in flight and the server has
        // reported more pages.
        if (VideoListFragment.getCurrentPosition(fragment) == VideoListFragment.getVideoList(fragment).size() && !VideoListFragment.isLoading(fragment) && VideoListFragment.hasNextPage(fragment)) {
            // The index is raised before the request, so with pageIndex 2 this asks for page 3.
            VideoListFragment.getAndIncrementPageIndex(fragment);
            VideoListFragment.setLoading(fragment, true);
            VideoListFragment.getPresenter(fragment).loadPage(VideoListFragment.getPageIndex(fragment));
        }
    }
}
