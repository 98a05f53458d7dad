package app.videochat.ui;

import app.util.log.Logger;

/**
 * Video chat engine on Zego (channel 0). The Zego SDK's engine is native code that does not run in
 * this build, so the manager keeps the call's settings and room, logs each step, and no remote
 * stream ever arrives.
 */
public class GiftAnimatorListener implements VideoUploadListener {
    public static GiftAnimatorListener mClient;
    public VideoChatPresenter.ZegoRoomListener mListener;
    public boolean speakerEnabled = true;
    public boolean builtInSpeakerOn = true;
    public boolean isFrontCam = true;
    public boolean videoEnabled;
    public boolean cameraEnabled = true;
    /** The room joined by loginRoom, or null outside a call. */
    public String roomId;

    /**
     * Created lazily on first call and shared by every call afterwards.
     */
    public static GiftAnimatorListener getInstance() {
        if (mClient == null) {
            mClient = new GiftAnimatorListener();
        }
        return mClient;
    }

    /** The presenter's listener, which LivePlayerCallback forwards play states to. */
    public static VideoChatPresenter.ZegoRoomListener getListener(GiftAnimatorListener manager) {
        return manager.mListener;
    }

    @Override
    public void setEventListener(VideoChatPresenter.ZegoRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {
        builtInSpeakerOn = enabled;
    }

    @Override
    public void setFrontCam(boolean front) {
        isFrontCam = front;
    }

    @Override
    public void enableVideo() {
        videoEnabled = true;
    }

    @Override
    public void enableCamera(boolean enabled) {
        cameraEnabled = enabled;
    }

    @Override
    public void loginRoom(String roomId, int role) {
        Logger.i("VideoChat", "loginRoom roomId=" + roomId);
        this.roomId = roomId;
    }

    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        roomId = null;
    }

    /** Stops sending this user's stream; none is sent here. */
    public void stopPublishing() {
        Logger.i("VideoChat", "stopPublishing");
    }

    public void stopPreview() {
        Logger.i("VideoChat", "stopPreview");
    }

    /** Stops playing the other user's stream; none plays here. */
    public void stopPlayingStream(String streamID) {
        Logger.i("VideoChat", "stopPlayingStream streamID=" + streamID);
    }
}
