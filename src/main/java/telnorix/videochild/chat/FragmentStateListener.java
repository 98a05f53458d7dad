/*
 * Player callback that updates the fragment's autoplay flag and overlay views as playback starts
 * and completes. Start clears the flag and schedules a ten-second timer through the presenter.
 * Completion sets the flag, shows the info and action views, hides the cover and reports a log
 * entry. The flag is shared with TimerVisibilityConsumer, which reads it when the timer fires.
 */
package telnorix.videochild.chat;

import app.ui.util.ViewUtils;
import app.ui.helper2.TimerObservables;

import com.obrirel.telnorix.model.bean.ClientLogBean;
import com.obrirel.telnorix.ui.act.mvp.main.video.child.TabVideoChildFragment;
import com.google.gson.Gson;

import app.account.AccountManager2;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class FragmentStateListener extends GSYSampleCallBack {

    public final TabVideoChildFragment fragment;

    public FragmentStateListener(TabVideoChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStart(String url, Object... extras) {
        super.onPlayStart(url, extras);
        // The flag is cleared so the timer consumer can tell whether playback completed in the
        // meantime; onPlayComplete sets it back to true.
        TabVideoChildFragment.setAutoPlay(fragment, false);
        // Ten seconds later, show the cover again unless playback has completed by then
        TabVideoChildFragment.getPresenter(fragment).subscribe(TimerObservables.timerMillis(10000L).subscribe(
                new TimerVisibilityConsumer(FragmentStateListener.this)));
    }

    @Override
    public void onPlayPause(String url, Object... extras) {
        super.onPlayPause(url, extras);
    }

    @Override
    public void onPlayComplete(String url, Object... extras) {
        super.onPlayComplete(url, extras);
        TabVideoChildFragment.setAutoPlay(fragment, true);
        // 0 and 8 are Android's View.VISIBLE and View.GONE, so completion hides the cover that the
        // timer would otherwise show.
        ViewUtils.setVisibility(TabVideoChildFragment.getInfoView(fragment), 0);
        ViewUtils.setVisibility(TabVideoChildFragment.getActionView(fragment), 0);
        ViewUtils.setVisibility(TabVideoChildFragment.getCoverView(fragment), 8);

        // The report needs the data's aid and status, so a fragment without data skips it; the
        // bean is serialized to JSON with Gson.
        if (TabVideoChildFragment.getData(fragment) != null) {
            AccountManager2.getInstance().report(10010, new Gson()
                    .toJson(new ClientLogBean(TabVideoChildFragment.getData(fragment).aid,
                            TabVideoChildFragment.getData(fragment).status)));
        }
    }

    @Override
    public void onPlayError(String url, int what, int extra, Object... extras) {
        super.onPlayError(url, what, extra, extras);
    }
}
