package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Full-page feed player: the video fills the page behind the host's info, so the player's own back
 * and fullscreen buttons are hidden.
 */
public class SimpleStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public SimpleStandardGSYVideoPlayer(Context context) {
        super(context);
        hideControls();
    }

    public SimpleStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideControls();
    }

    private void hideControls() {
        getBackButton().setVisibility(View.GONE);
        getFullscreenButton().setVisibility(View.GONE);
    }
}
