/*
 * Passes a SwitchView toggle to the fragment's presenter as acceptVideoTalk(1) for on or
 * acceptVideoTalk(0) for off, then records an analytics event.
 */
package app.me.listener;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;
import app.analytics.Analytics;

public class CallSwitchListener implements SwitchView.u38db_2 {

    public final MeFragment fragment;

    public CallSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void 㣛(SwitchView view, boolean isOn) {
        // The presenter call comes before the analytics event, so an exception from the presenter
        // skips the event.
        MeFragment.getPresenter(fragment).acceptVideoTalk(isOn ? 1 : 0);
        Analytics.getInstance().onEvent("nav_call_switch_click");
    }
}
