/*
 * Double-tap callback for the video player widget that tells LiLeVideoPlay to register a praise,
 * passing false as the second argument.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;
import com.obrirel.telnorix.widgets.HeartStandardGSYVideoPlayer;

public class LiLeVideoPlayStateListener implements HeartStandardGSYVideoPlayer.DoubleUpListener {
    public final LiLeVideoPlay play;

    public LiLeVideoPlayStateListener(LiLeVideoPlay play) {
        this.play = play;
    }

    @Override
    public void onDoubleUp() {
        LiLeVideoPlay.praiseWith(play, false);
    }
}
