/*
 * Reacts to page selection on the video chat pager by logging an analytics event for each tab and
 * showing the area spinner only on page 0, where areaFragment sits.
 */
package app.ui.explore.userlist;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.ui.util.ViewUtils;

/**
 * 指示器的监听器
 */
public class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final VideoChatFragment fragment;

    public VideoPageChangeListener(VideoChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int i) {
        // Selecting page 2, nearby, sends videochat_tab_click_2.
        Analytics.getInstance().onEvent("videochat_tab_click_" + i);
        if (i != 0) {
            ViewUtils.setVisibility(VideoChatFragment.getSpinner(fragment), View.GONE);
        } else {
            ViewUtils.setVisibility(VideoChatFragment.getSpinner(fragment), View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
