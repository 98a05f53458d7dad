/*
 * Deferred task that reports a joined user ID to the Agora engine manager's listener as a room
 * event.
 */
package app.video.chat.live;

public class JoinRunnable implements Runnable {

    public final AgoraEventHandler handler;
    public final int uid;

    public JoinRunnable(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        // Looks up the listener at run time and does nothing if none is set.
        if (AgoraEngineManager.getListener(handler.manager) != null)
            AgoraEngineManager.getListener(handler.manager).onRoomEvent(uid);
    }
}
