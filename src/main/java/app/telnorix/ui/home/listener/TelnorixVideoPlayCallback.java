/*
 * Drives TelnorixVideoPlay's overlay from player events: the thumbnail shows on prepare and hides
 * on finish, while the container, pulsing hearts and call guide appear only for users who are not
 * male and are reset when playback ends.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

import app.user.manager.UserManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Player callback that shows and hides TelnorixVideoPlay's overlay as playback is prepared and
 * finished.
 */
public class TelnorixVideoPlayCallback extends GSYSampleCallBack {

    public final TelnorixVideoPlay player;

    public TelnorixVideoPlayCallback(TelnorixVideoPlay player) {
        this.player = player;
    }

    @Override
    public void onPrepared(String s, Object... objects) {
        // super runs first so the base callback's handling comes before the overlay updates.
        super.onPrepared(s, objects);
        TelnorixVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.VISIBLE);
        if (!UserManager.getManager().isMale()) {
            TelnorixVideoPlay.getPlayContainer(player).setVisibility(View.VISIBLE);
            TelnorixVideoPlay.getLeftHeart(player).startPulse();
            TelnorixVideoPlay.getRightHeart(player).startPulse();
            TelnorixVideoPlay.getGuideCallView(player).setVisibility(View.VISIBLE);
            // The guide animation is applied to the player's locked cover and content view.
            TelnorixVideoPlay.animateGuideViewsFor(player, TelnorixVideoPlay.getLockedCover(player), TelnorixVideoPlay.getContentView(player));
        }
    }

    @Override
    public void onPlayFinished(String s, Object... objects) {
        super.onPlayFinished(s, objects);
        // INVISIBLE keeps the thumbnail's layout space while GONE takes the guide view out of
        // layout; the play container is not hidden here.
        TelnorixVideoPlay.getVideoPlayer(player).getThumbImageView().setVisibility(View.INVISIBLE);
        TelnorixVideoPlay.getGuideCallView(player).setVisibility(View.GONE);
        TelnorixVideoPlay.getLeftHeart(player).stopPulse();
        TelnorixVideoPlay.getRightHeart(player).stopPulse();
    }
}
