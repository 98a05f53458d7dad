/*
 * Runs on the manager's work thread and replays queued engine calls: each message code maps back
 * to the AgoraEngineManager method that posted it, which then passes its thread check and does the
 * work. Unknown codes are ignored.
 */
package app.video.chat.live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

public class VideoWorkHandler extends Handler {
	public final AgoraEngineManager manager;

	public VideoWorkHandler(AgoraEngineManager agoraEngineManager, Looper looper) {
		super(looper);
		this.manager = agoraEngineManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
			case 8208:
				manager.loginRoom(((String[]) msg.obj)[0], msg.arg1);
				break;
			case 8212:
				Object[] objs = (Object[]) msg.obj;
				// Preview is skipped when the argument array is missing or has fewer than two
				// entries.
				if (objs != null && objs.length > 1) {
					manager.startPreview((SurfaceView) objs[0], (Integer) objs[1]);
				}
				break;
			case 8213:
				manager.stopPreview();
				break;
			case 8209:
				manager.logoutRoom();
				break;
			case 4112:
				manager.destroy();
				break;
			default:
				break;
		}
	}
}
