// Stand-in for GSYVideoPlayer (not served): follows the screen orientation for a player.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    /** The ActivityInfo orientation the player is shown in; the stand-in never rotates, so portrait. */
    public int getScreenType() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Rotates on a fullscreen click; the stand-in stays in portrait. */
    public void resolveByClick() {
    }

    /** Stops following the orientation; the stand-in never starts. */
    public void releaseListener() {
    }
}
