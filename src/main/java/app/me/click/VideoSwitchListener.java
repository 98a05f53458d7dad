/*
 * Passes the video-call switch state to the fragment's presenter as 1 for on and 0 for off, then
 * logs an analytics event that is the same for either state.
 */
package app.me.click;

import app.analytics.Analytics;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class VideoSwitchListener implements SwitchView.u38db_2 {
    public final MeFragment fragment;

    public VideoSwitchListener(MeFragment f) {
        this.fragment = f;
    }

    @Override
    public void 㣛(SwitchView switchView, boolean b) {
        // The presenter is fetched on each toggle through MeFragment's static getPresenter, not
        // stored.
        MeFragment.getPresenter(this.fragment)
                .acceptVideoTalk(b ? 1 : 0);
        Analytics.getInstance()
                .onEvent("nav_call_switch_click");
    }
}
