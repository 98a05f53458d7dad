/*
 * Deferred task that reports a playing stream for a user to the Agora engine manager's listener.
 */
package app.video.chat.live;

public class PlayStateRunnable implements Runnable {

    public final AgoraEventHandler handler;
    public final int uid;

    public PlayStateRunnable(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Always passes state 0 and an empty stream ID; only the user ID varies.
        if (AgoraEngineManager.getListener(handler.manager) != null)
            AgoraEngineManager.getListener(handler.manager).onPlayStatus(0, "", this.uid);
    }
}
