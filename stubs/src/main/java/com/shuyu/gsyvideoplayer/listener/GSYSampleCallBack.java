// Stand-in for GSYVideoPlayer (not served): a VideoAllCallBack whose events do nothing until
// overridden. Callers override some events under renamed or obfuscated names; they are listed as
// they call them. The stand-in player plays nothing, so none of them fires.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    /** An event callers name onPlayerEvent. */
    public void onPlayerEvent(String url, Object... objects) {
    }

    /** onAutoComplete, as callers name it. */
    public void onPlayFinished(String url, Object... objects) {
    }

    /** An event callers name onPlayStart. */
    public void onPlayStart(String url, Object... objects) {
    }

    /** An event callers name onPlayPause. */
    public void onPlayPause(String url, Object... objects) {
    }

    /** An event callers name onPlayComplete. */
    public void onPlayComplete(String url, Object... objects) {
    }

    /** A playback error, with the engine's what and extra codes, as callers name it. */
    public void onPlayError(String url, int what, int extra, Object... objects) {
    }

    /** An event under its obfuscated name. */
    public void ᜫ(String url, Object... objects) {
    }

    /** An event under its obfuscated name. */
    public void Ḽ(String url, Object... objects) {
    }
}
