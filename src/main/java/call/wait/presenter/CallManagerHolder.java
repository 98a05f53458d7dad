/*
 * Static holder for one VideoChatPresenter; get returns null until setInstance is called, and each
 * setInstance replaces the previous one.
 */
package call.wait.presenter;

import app.videochat.ui.VideoChatPresenter;

public class CallManagerHolder {

    public static VideoChatPresenter mInstance;

    public static VideoChatPresenter get() {
        return mInstance;
    }

    public static void setInstance(VideoChatPresenter presenter) {
        mInstance = presenter;
    }
}
