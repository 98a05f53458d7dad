/*
 * Adapts the player callback to the engine's listener. Only play state changes are forwarded, with
 * -1 as the third argument; every other player event is ignored.
 */
package app.videochat.ui;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public class LivePlayerCallback implements IZegoLivePlayerCallback {
    public final ZegoEngine engine;

    public LivePlayerCallback(ZegoEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        // The engine's listener can be unset, in which case the state is dropped instead of being
        // forwarded.
        if (ZegoEngine.getListener(engine) != null) {
            ZegoEngine.getListener(engine).onPlayStateChanged(stateCode, streamID, -1);
        }
    }

    @Override
    public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {

    }

    @Override
    public void onVideoSizeChangedTo(String s, int w, int h) {

    }
}
