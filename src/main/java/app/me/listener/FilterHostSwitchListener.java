/*
 * Reacts to the switch being toggled: it logs an analytics event named after the new state and
 * stores that state as the user manager's filter-host setting.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import app.analytics.Analytics;
import app.user.manager.UserManager;
import vn.luongvo.widget.iosswitchview.SwitchView;

public class FilterHostSwitchListener implements SwitchView.u38db_2 {
    public final MeFragment fragment;

    public FilterHostSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void 㣛(SwitchView view, boolean bool) {
        // The suffix is true or false, giving two distinct event names.
        Analytics.getInstance().onEvent("filter_host_in_userlist_" + bool);
        UserManager.getManager().setFilterHost(bool);
    }
}
