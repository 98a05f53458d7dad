/*
 * Page-change listener for LiLeMain's ViewPager that logs each tab selection and shows or hides
 * the screen's tip view depending on the tab and the user's state.
 */
package app.main.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import app.analytics.Analytics;
import app.user.manager.UserManager;
import app.ui.util.SpUtils;
import app.ui.util.ViewUtils;

public class LiLeTabListener implements ViewPager.OnPageChangeListener {
    public final LiLeMain main;

    public LiLeTabListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Analytics.getInstance().onEvent("tab_click_pos_" + position);
        // Defaults to true when the preference was never stored, which keeps the tip hidden.
        boolean isReview = SpUtils.getBoolean("is_review", true);
        // For example, the tip appears on tab 0 for a logged-in user who is not male once
        // is_review is false; selecting tab 2 hides it.
        if (LiLeMain.getTipView(main) != null && position == 0 && UserManager.getManager().isLoggedIn() && !isReview && !UserManager.getManager().isMale()) {
            ViewUtils.setVisibility(LiLeMain.getTipView(main), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(LiLeMain.getTipView(main), View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
