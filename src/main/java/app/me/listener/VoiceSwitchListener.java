/*
 * Forwards each toggle of an iOS-style switch to the fragment's presenter, then records an
 * analytics event.
 */
package app.me.listener;

import app.analytics.Analytics;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VoiceSwitchListener implements SwitchView.u38db_2 {

    public final MeFragment fragment;

    public VoiceSwitchListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void 㣛(SwitchView switchView, boolean isChecked) {
        // Checked becomes 1 and unchecked 0, the form acceptVoiceTalk takes.
        MeFragment.getPresenter(fragment).acceptVoiceTalk(isChecked ? 1 : 0);

        Analytics.getInstance().onEvent("nav_voice_switch");

    }
}
