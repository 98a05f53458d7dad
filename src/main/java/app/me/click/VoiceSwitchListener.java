/*
 * Passes the voice-call switch state to the fragment's presenter as 1 or 0, then logs an analytics
 * event that is the same for both states.
 */
package app.me.click;

import app.analytics.Analytics;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VoiceSwitchListener implements SwitchView.u38db_2 {
    public final MeFragment fragment;

    public VoiceSwitchListener(MeFragment f) {

        this.fragment = f;
    }

    @Override
    public void 㣛(SwitchView switchView, boolean b) {
        // The presenter is looked up again on each toggle through MeFragment's static
        // getPresenter.
        MeFragment.getPresenter(this.fragment)
                .acceptVoiceTalk(b ? 1 : 0);
        Analytics.getInstance()
                .onEvent("nav_voice_switch");
    }
}
