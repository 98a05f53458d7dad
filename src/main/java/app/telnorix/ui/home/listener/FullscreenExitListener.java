/*
 * Forwards the player's double-up gesture to TelnorixVideoPlay.praiseFor on the held screen,
 * always with false as the second argument.
 */
package app.telnorix.ui.home.listener;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;
import com.obrirel.telnorix.widgets.widgetsa.HeartStandardGSYVideoPlayer;

public class FullscreenExitListener implements HeartStandardGSYVideoPlayer.DoubleUpListener {

    public final TelnorixVideoPlay play;

    public FullscreenExitListener(TelnorixVideoPlay play) {

        this.play = play;
    }

    @Override
    public void onDoubleUp() {
        TelnorixVideoPlay.praiseFor(play, false);
    }
}
