/*
 * Passes the player's onDoubleUp callback to VideoPlayFragment.applyPraise with false and no click
 * throttle, unlike VideoEnableClick, which passes true after throttling.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;
import com.obrirel.telnorix.widgets.widgetsa.HeartStandardGSYVideoPlayer;

public class VideoPlayerCallback implements HeartStandardGSYVideoPlayer.DoubleUpListener {
    public final VideoPlayFragment fragment;

    public VideoPlayerCallback(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDoubleUp() {
        VideoPlayFragment.applyPraise(fragment, false);
    }
}
