// Stand-in for GSYVideoPlayer (not served): follows the screen orientation for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    /** 0: portrait; the stand-in never rotates. */
    public int getScreenType() {
        return 0;
    }

    /** Rotates on a fullscreen click; the stand-in stays in portrait. */
    public void resolveByClick() {
    }

    /** Stops following the orientation; the stand-in never starts. */
    public void releaseListener() {
    }
}
