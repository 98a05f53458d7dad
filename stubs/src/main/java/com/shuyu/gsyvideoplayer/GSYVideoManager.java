// Stand-in for GSYVideoPlayer (not served): the shared manager of the players. The app calls its
// releaseAllVideos() as releaseAll(); the stand-in's players play nothing, so nothing is held to
// release.
package com.shuyu.gsyvideoplayer;

public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** The library's releaseAllVideos(), under the name the app calls. */
    public static void releaseAll() {
    }
}
