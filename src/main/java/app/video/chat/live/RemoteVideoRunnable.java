/*
 * Reports the first decoded remote video to the current listener as onPlayStatus with code 0, an
 * empty message and the remote uid; skipped when no listener is set.
 */
package app.video.chat.live;

public class RemoteVideoRunnable implements Runnable {
	public final AgoraEventHandler handler;
	public final int uid;

	public RemoteVideoRunnable(AgoraEventHandler agoraEventHandler, int uid) {
		this.handler = agoraEventHandler;
		this.uid = uid;
	}

	@Override
	public void run() {
		if (AgoraEngineManager.getListener(handler.manager) != null) {
			AgoraEngineManager.getListener(handler.manager).onPlayStatus(0, "", uid);
		}
	}
}
