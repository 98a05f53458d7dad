/*
 * Deferred task that delivers an Agora engine error code to the engine manager's current listener
 * when it runs.
 */
package app.video.chat.live;

public class ErrorRunnable implements Runnable {

    public final AgoraEventHandler handler;
    public final int errorCode;

    public ErrorRunnable(AgoraEventHandler handler, int errorCode) {
        this.handler = handler;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built, so a listener cleared in
        // between drops the error.
        if (AgoraEngineManager.getListener(handler.manager) != null)
            AgoraEngineManager.getListener(handler.manager).onError(this.errorCode);
    }
}
