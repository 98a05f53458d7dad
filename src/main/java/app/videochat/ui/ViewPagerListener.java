/*
 * Registered on the gift pager, it passes only page selections to the activity's indicator and
 * ignores scroll progress and scroll state.
 */
package app.videochat.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the gift panel's page indicator on the page the gift pager shows.
 */
public class ViewPagerListener implements ViewPager.OnPageChangeListener {
    public final BaseVideoChatActivity activity;

    public ViewPagerListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The marker index is the pager position as given, so page 0 lights the first marker.
        BaseVideoChatActivity.getPageIndicator(activity).setActiveMarker(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
