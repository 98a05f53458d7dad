/*
 * Handles taps on the quick-match banner by showing a subscription dialog, redirecting to the main
 * screen, or starting a quick match with the avatar URLs gathered by UserListFragment. The checks
 * run in that order, and the first one that applies returns.
 */
package app.ui.explore.userlist;

import android.content.Intent;
import android.view.View;

import com.obrirel.telnorix.login.logina.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.main.TelnorixMain;
import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import app.util.log.Logger;
import app.analytics.Analytics;
import app.ui.helper2.PrefsUtil;
import app.ui.helper2.Toaster;
import app.login.annotation.MethodMarker;
import app.user.manager.UserManager;

public class QuickMatchClickListener implements View.OnClickListener {

    public final UserListFragment fragment;

    public QuickMatchClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @MethodMarker(userDefine = 1)
    @Override
    public void onClick(View v) {
        // The flag defaults to 0 when nothing is stored, so a user with no saved value and
        // matching the other conditions gets the dialog.
        int clickStatus = PrefsUtil.getInt("call_click_status", 0);
        // Non-premium users are offered a subscription first while call_click_status is 0
        if (!UserManager.getManager().isPremium()
                && fragment.getContext() != null && clickStatus == 0
                && !UserManager.getManager().isMale()) {
            TelnorixSubscriptionDialog.launchDefault(fragment.getContext());
            return;
        }
        // The match candidates are rebuilt from the fragment's collected avatar URLs on every
        // click, so the list is empty if none were collected.
        UserListFragment.getData(fragment).clear();
        UserListFragment.getData(fragment).addAll(UserListFragment.getHeadUrls(fragment));
        Analytics.getInstance().onEvent("quick_match_banner_click_" + (UserManager.getManager().isMale() ? "au" : "an"));
        Logger.info("data size=" + UserListFragment.getData(fragment).size());
        // Male users who are not accepting talks get the main screen opened with position 3 and a
        // toast instead of a match; mData has already been refilled by then.
        if (UserManager.getManager().isMale() && !UserManager.getManager().isAcceptTalk()) {
            Intent intent = new Intent(fragment.getContext(), TelnorixMain.class);
            intent.putExtra("position", 3);
            fragment.startActivity(intent);
            Toaster.showToastResOnMainThread(2131755752);
            return;
        }
        LoginManager.getInstance().quickMatch(fragment.getActivity(), UserListFragment.getData(fragment));
    }
}
