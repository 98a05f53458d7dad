/*
 * Page-change listener for TelnorixMain's ViewPager. It logs each selected tab, keeps the
 * activity's last and current tab positions in step, and sends an account report for certain tabs.
 */
package app.main.listeners;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;

import app.analytics.Analytics;
import app.account.AccountManager2;

public class TelnorixTabListener implements ViewPager.OnPageChangeListener {
    public final TelnorixMain main;

    public TelnorixTabListener(TelnorixMain main) {
        this.main = main;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().onEvent("tab_click_pos_" + position);
        // Must run before the current position is overwritten, or the last position would equal
        // the new tab; for example, moving from tab 2 to tab 4 leaves last=2 and current=4.
        TelnorixMain.setLastPosition(main, TelnorixMain.getCurrentPosition(main));
        TelnorixMain.setCurrentPosition(main, position);
        // Only tab 1 and the video feed (tab 4) send a report. Other tabs send none.
        if (TelnorixMain.getCurrentPosition(main) == 1) {
            AccountManager2.getInstance().report(10004, "");
        } else if (TelnorixMain.getCurrentPosition(main) == 4) {
            AccountManager2.getInstance().report(10009, "");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
