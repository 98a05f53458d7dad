package app.videochat.ui;

import com.zego.ve.MainLooperHelper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Locale;

import app.util.log.Logger;

/**
 * The Agora engine's event handler for StreamPublisher. Each callback that affects the call is
 * logged and then posted to the main looper, so the presenter's listener runs on the main thread.
 */
public class StreamPublisherCallback extends IRtcEngineEventHandler {
    public final StreamPublisher presenter;

    public StreamPublisherCallback(StreamPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        Logger.i("VideoChat", "onConnectionStateChanged state=" + state + ", reason=" + reason);
        MainLooperHelper.getInstance().postRunnable(new DisconnectRunnable(this, state, reason));
    }

    /** The first local frame counts as publish state 0. */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        Logger.i("VideoChat", "onFirstLocalVideoFrame");
        MainLooperHelper.getInstance().postRunnable(new ClearCacheTask(this));
    }

    /** Joining the channel counts as a successful room login with no stream list. */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onJoinChannelSuccess uid=%d, channel=%s, cost=%dms", uid, channel, elapsed));
        MainLooperHelper.getInstance().postRunnable(new ClearCacheNestedTask(this));
    }

    /** The other side joined: the view shows its video. */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserJoined uid=%d, cost=%dms", uid, elapsed));
        MainLooperHelper.getInstance().postRunnable(() -> {
            if (StreamPublisher.getListener(presenter) != null) {
                StreamPublisher.getListener(presenter).onRoomStateChanged(uid);
            }
        });
    }

    /** The other side's first audio or video counts as play state 0. */
    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        super.onFirstRemoteAudioDecoded(uid, elapsed);
        Logger.i("VideoChat", "onFirstRemoteAudioDecoded");
        MainLooperHelper.getInstance().postRunnable(() -> playing(uid));
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onFirstRemoteVideoDecoded uid=%d,cost=%dms", uid, elapsed));
        MainLooperHelper.getInstance().postRunnable(() -> playing(uid));
    }

    public final void playing(int uid) {
        if (StreamPublisher.getListener(presenter) != null) {
            StreamPublisher.getListener(presenter).onPlayStateChanged(0, "", uid);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        Logger.i("VideoChat", String.format(Locale.ENGLISH, "onUserOffline uid=%d,reason=%d", uid, reason));
        MainLooperHelper.getInstance().postRunnable(() -> {
            if (StreamPublisher.getListener(presenter) != null) {
                StreamPublisher.getListener(presenter).onUserOffline(uid, reason);
            }
        });
    }
}
