/*
 * Receives engine callbacks, logs them, and for the events the UI reacts to posts a small Runnable
 * through MainLooperHelper. Each runnable keeps this handler to reach the manager's listener via
 * AgoraEngineManager.getListener at run time. Network type, RTMP streaming and publish events are
 * only logged.
 */
package app.video.chat.live;

import com.zego.ve.MainLooperHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Locale;

import app.util.log.Logger;

public class AgoraEventHandler extends IRtcEngineEventHandler {
	public final AgoraEngineManager manager;

	public AgoraEventHandler(AgoraEngineManager agoraEngineManager) {
		this.manager = agoraEngineManager;
	}

	@Override
	public void onConnectionLost() {
		super.onConnectionLost();
		Logger.i("VideoChat", "onConnectionLost");
		// Turned into an onDisconnect call by ConnectionLostRunnable; a listener set or cleared
		// before it runs is the one used.
		MainLooperHelper.getInstance().postRunnable(new ConnectionLostRunnable(this));
	}
	
	@Override
	public void onConnectionStateChanged(int state, int reason) {
		super.onConnectionStateChanged(state, reason);
		Logger.i("VideoChat", "onConnectionStateChanged state=" + state + ", reason=" + reason);
		// State and reason codes are carried unchanged to the posted DeleteLocalFilesTask.
		MainLooperHelper.getInstance().postRunnable(new DeleteLocalFilesTask(this, state, reason));
	}

	@Override
	public void onError(int err) {
		super.onError(err);
		// The raw error code is passed unchanged to ErrorRunnable.
		MainLooperHelper.getInstance().postRunnable(new ErrorRunnable(this, err));
		Logger.e("VideoChat", "onError err=" + err);
	}

	@Override
	public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
		super.onFirstLocalVideoFrame(width, height, elapsed);
		Logger.i("VideoChat", "onFirstLocalVideoFrame");
		// The first local frame triggers ClearCacheTask, which gets only this handler.
		MainLooperHelper.getInstance().postRunnable(new ClearCacheTask(this));
	}
	
	@Override
	public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
		super.onFirstRemoteAudioDecoded(uid, elapsed);
		Logger.i("VideoChat", "onFirstRemoteAudioDecoded");
		// The uid of the user whose audio was decoded goes to PlayStateRunnable.
		MainLooperHelper.getInstance().postRunnable(new PlayStateRunnable(this, uid));
	}
	
	@Override
	public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
		super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
		Logger.i("VideoChat", String.format(Locale.ENGLISH, "onFirstRemoteVideoDecoded uid=%d,cost=%dms", uid, elapsed));
		// First decoded remote frame is what reports play status to the listener, through
		// RemoteVideoRunnable.
		MainLooperHelper.getInstance().postRunnable(new RemoteVideoRunnable(this, uid));
	}

	@Override
	public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
		super.onJoinChannelSuccess(channel, uid, elapsed);
		Logger.i("VideoChat", String.format(Locale.ENGLISH, "onJoinChannelSuccess uid=%d, channel=%s, cost=%dms", uid, channel, elapsed));
		// A successful join posts ClearCacheNestedTask; the channel and uid are only logged.
		MainLooperHelper.getInstance().postRunnable(new ClearCacheNestedTask(this));
	}

	@Override
	public void onNetworkTypeChanged(int type) {
		super.onNetworkTypeChanged(type);
		// Logged only; no UI work is posted for network type changes.
		Logger.i("VideoChat", "onNetworkTypeChanged type=" + type);
	}

	@Override
	public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
		super.onRtmpStreamingStateChanged(url, state, errCode);
		Logger.i("VideoChat", "onRtmpStreamingStateChanged url="+url+", state="+state+", errCode="+errCode);
	}

	@Override
	public void onStreamPublished(String url, int error) {
		super.onStreamPublished(url, error);
		Logger.i("VideoChat", "onStreamPublished url="+url+",code="+error);
	}

	@Override
	public void onStreamUnpublished(String url) {
		Logger.i("VideoChat", "onStreamUnpublished url="+url);
		super.onStreamUnpublished(url);
	}

	@Override
	public void onUserJoined(int uid, int elapsed) {
		super.onUserJoined(uid, elapsed);
		Logger.i("VideoChat",  String.format(Locale.ENGLISH, "onUserJoined uid=%d, cost=%dms", uid, elapsed));
		// The joining uid is handed to JoinRunnable.
		MainLooperHelper.getInstance().postRunnable(new JoinRunnable(this, uid));
	}
	
	@Override
	public void onUserOffline(int uid, int reason) {
		super.onUserOffline(uid, reason);
		Logger.i("VideoChat",  String.format(Locale.ENGLISH, "onUserOffline uid=%d,reason=%d", uid, reason));
		// Both uid and reason flow to OfflineRunnable.
		MainLooperHelper.getInstance().postRunnable(new OfflineRunnable(this, uid, reason));
	}

}
