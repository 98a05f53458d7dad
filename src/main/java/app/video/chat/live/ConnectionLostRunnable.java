/*
 * Reports a lost connection to the current listener as onDisconnect(5, "self disconnect"), doing
 * nothing when no listener is set.
 */
package app.video.chat.live;

public class ConnectionLostRunnable implements Runnable {
	public final AgoraEventHandler handler;

	public ConnectionLostRunnable(AgoraEventHandler agoraEventHandler) {
		this.handler = agoraEventHandler;
	}

	@Override
	public void run() {
		if (AgoraEngineManager.getListener(handler.manager) != null) {
			AgoraEngineManager.getListener(handler.manager).onDisconnect(5, "self disconnect");
		}
	}
}
