// Stand-in for GSYVideoPlayer (not served): the manager of players with their own keys.
package com.shuyu.gsyvideoplayer.video;

public final class CustomManager {

    private CustomManager() {
    }

    /** Releases every player; the stand-in plays nothing, so there is nothing to release. */
    public static void clearAllVideo() {
    }
}
