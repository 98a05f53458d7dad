/*
 * Reacts to the filter-host switch by logging an analytics event that carries the new state and
 * storing that state in UserManager.
 */
package app.me.click;

import app.analytics.Analytics;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import app.user.manager.UserManager;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class FilterHostSwitchListener implements SwitchView.u38db_2 {
    public final MeFragment fragment;

    public FilterHostSwitchListener(MeFragment f) {

        this.fragment = f;
    }

    @Override
    public void 㣛(SwitchView switchView, boolean b) {
        // The event name ends in the switch state, so it becomes filter_host_in_userlist_true or
        // filter_host_in_userlist_false.
        Analytics.getInstance()
                .onEvent("filter_host_in_userlist_" + b);
        UserManager.getManager()
                .setFilterHost(b);
    }
}
