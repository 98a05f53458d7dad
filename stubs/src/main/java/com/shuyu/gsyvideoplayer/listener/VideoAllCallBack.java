// Stand-in for GSYVideoPlayer (not served): the player's event callback.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onPrepared(String url, Object... objects);
}
