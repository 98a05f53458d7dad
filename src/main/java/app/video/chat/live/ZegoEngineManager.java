package app.video.chat.live;

import androidx.annotation.NonNull;

import app.util.log.Logger;

/**
 * video chat engine based on Zego. The Zego SDK's engine is native code that does not run in this
 * build, so the manager keeps the call's settings and room, logs each step, and no remote stream
 * ever arrives.
 */
public class ZegoEngineManager implements VideoEngine {
    public static ZegoEngineManager mClient;
    public VideoChatPresenter.ZegoRoomCallback mListener;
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
    public static ZegoEngineManager getInstance() {
        if (mClient == null) {
            mClient = new ZegoEngineManager();
        }
        return mClient;
    }

    public static VideoChatPresenter.ZegoRoomCallback getListener(ZegoEngineManager manager) {
        return manager.mListener;
    }

    @Override
    public void setListener(@NonNull VideoChatPresenter.ZegoRoomCallback listener) {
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
    public void loginRoom(String channel, int role) {
        Logger.i("VideoChat", "loginRoom channel=" + channel);
        roomId = channel;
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
    public void stopPlaying(String streamID) {
        Logger.i("VideoChat", "stopPlaying streamID=" + streamID);
    }
}
