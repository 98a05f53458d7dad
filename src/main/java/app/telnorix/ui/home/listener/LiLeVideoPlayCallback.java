/*
 * Switches LiLeVideoPlay's overlay on player events: once the video is prepared it shows the
 * thumbnail and, for users who are not male, the container, heart animations and call guide; when
 * playback finishes it hides them and stops the hearts.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

import app.user.manager.UserManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class LiLeVideoPlayCallback extends GSYSampleCallBack {

    public final LiLeVideoPlay player;

    public LiLeVideoPlayCallback(LiLeVideoPlay player) {
        this.player = player;
    }

    @Override
    public void onPrepared(String s, Object... objects) {
        // super runs first so the base callback's handling comes before the overlay changes.
        super.onPrepared(s, objects);
        LiLeVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.VISIBLE);
        // Male users get only the thumbnail; the rest of the overlay appears only when isMale is
        // false.
        if (!UserManager.getManager().isMale()) {
            LiLeVideoPlay.getPlayContainer(player).setVisibility(View.VISIBLE);
            LiLeVideoPlay.getHeartLeft(player).start();
            LiLeVideoPlay.getHeartRight(player).start();
            LiLeVideoPlay.getGuideCallView(player).setVisibility(View.VISIBLE);
            LiLeVideoPlay.showGuideViews(player, LiLeVideoPlay.getCoverImage(player), LiLeVideoPlay.getContentView(player));
        }
    }

    @Override
    public void onPlayFinished(String s, Object... objects) {
        super.onPlayFinished(s, objects);
        // INVISIBLE keeps the thumbnail's layout space while GONE removes the guide view; the
        // container shown in onPrepared is left as it is.
        LiLeVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.INVISIBLE);
        LiLeVideoPlay.getGuideCallView(player).setVisibility(View.GONE);
        LiLeVideoPlay.getHeartLeft(player).stop();
        LiLeVideoPlay.getHeartRight(player).stop();
    }
}
