/*
 * Player callback that switches the fragment's overlay views. Each override calls the superclass
 * first. ᜫ shows the thumbnail, and for users UserManager reports as not male it also reveals the
 * container, heart pulses and guide. Ḽ hides the thumbnail and guide and stops both pulses.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

import app.user.manager.UserManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class VideoPlayCallback extends GSYSampleCallBack {
    public final VideoPlayFragment fragment;

    public VideoPlayCallback(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ᜫ(String url, Object... objects) {
        super.ᜫ(url, objects);
        VideoPlayFragment.getVideoPlayer(fragment).getThumbImageView().setVisibility(View.VISIBLE);
        // Only users UserManager reports as not male get the container, pulsing hearts, guide call
        // view and showGuide over the lock cover and content layout.
        if (!UserManager.getManager().isMale()) {
            VideoPlayFragment.getPlayerContainer(fragment).setVisibility(View.VISIBLE);
            VideoPlayFragment.getLeftHeartView(fragment).startPulse();
            VideoPlayFragment.getRightHeartView(fragment).startPulse();
            VideoPlayFragment.getGuideCallView(fragment).setVisibility(View.VISIBLE);
            VideoPlayFragment.showGuide(fragment, VideoPlayFragment.getLockCover(fragment), VideoPlayFragment.getContentLayout(fragment));
        }
    }

    @Override
    public void Ḽ(String url, Object... objects) {
        super.Ḽ(url, objects);
        // INVISIBLE keeps the thumbnail's layout space, while GONE removes the guide view. Both
        // pulses are stopped whatever the user's gender, and the player container is left visible.
        VideoPlayFragment.getVideoPlayer(fragment).getThumbImageView().setVisibility(View.INVISIBLE);
        VideoPlayFragment.getGuideCallView(fragment).setVisibility(View.GONE);
        VideoPlayFragment.getLeftHeartView(fragment).stopPulse();
        VideoPlayFragment.getRightHeartView(fragment).stopPulse();
    }
}
