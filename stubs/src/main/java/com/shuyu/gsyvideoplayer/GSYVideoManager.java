// Stand-in for GSYVideoPlayer (not served): the shared media engine behind the players.
package com.shuyu.gsyvideoplayer;

public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    /** Releases the engine and every player on it; the stand-in plays nothing, so nothing is held. */
    public static void releaseAll() {
    }
}
