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
}
