/*
 * Keeps one process-wide VideoChatPresenter in a static field; get returns what setInstance last
 * stored, or null before any call.
 */
package app.chat.call.manager;

import app.video.chat.live.VideoChatPresenter;

public class ManagerHolder {
    public static VideoChatPresenter mInstance;

    public static VideoChatPresenter get() {
        return mInstance;
    }

    public static void setInstance(VideoChatPresenter mInstance) {
        ManagerHolder.mInstance = mInstance;
    }
}
