/*
 * Deferred task that reports a user going offline, with its reason code, to the Agora engine
 * manager's listener.
 */
package app.video.chat.live;

public class OfflineRunnable implements Runnable {

    public final AgoraEventHandler handler;
    public final int uid;
    public final int reason;

    public OfflineRunnable(AgoraEventHandler handler, int uid, int reason) {
        this.handler = handler;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {

        // A user ID of 666 is never forwarded, and neither is any event when no listener is set.
        if (this.uid != 666 && AgoraEngineManager.getListener(handler.manager) != null) {
            AgoraEngineManager.getListener(handler.manager).onUserOffline(this.uid, this.reason);
        }
    }
}
