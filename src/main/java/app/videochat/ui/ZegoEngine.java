package app.videochat.ui;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import app.util.log.Logger;

/**
 * Video chat engine on Zego (channel 0): one ZegoLiveRoom for every call. Room, publish and play
 * events of the SDK go to the presenter's listener (publish states as onRoomError, as
 * VideoChatEventListener reads them).
 */
public class ZegoEngine implements CallEngine {
    public static ZegoEngine mClient;
    public VideoChatPresenter.ZegoRoomListener mListener;
    public final ZegoLiveRoom zegoLiveRoom;
    public boolean speakerEnabled = true;
    public boolean builtInSpeakerOn = true;
    public boolean isFrontCam = true;
    public boolean videoEnabled;
    public boolean cameraEnabled = true;
    /** The room joined by loginRoom, or null outside a call. */
    public String roomId;

    public ZegoEngine() {
        ZegoLiveRoom.setSDKContext(new ZegoSdkContext(this));
        zegoLiveRoom = new ZegoLiveRoom();
        zegoLiveRoom.setZegoLivePlayerCallback(new LivePlayerCallback(this));
        zegoLiveRoom.setZegoLivePublisherCallback((stateCode, streamID, streamInfo) -> {
            if (mListener != null) {
                mListener.onRoomError(stateCode, streamID);
            }
        });
        zegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                if (mListener != null) {
                    mListener.onDisconnect(errorCode, roomID);
                }
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                if (mListener != null) {
                    mListener.onStreamUpdated(type, streamList, roomID);
                }
            }
        });
    }

    /**
     * Created lazily on first call and shared by every call afterwards.
     */
    public static ZegoEngine getInstance() {
        if (mClient == null) {
            mClient = new ZegoEngine();
        }
        return mClient;
    }

    /** The presenter's listener, which LivePlayerCallback forwards play states to. */
    public static VideoChatPresenter.ZegoRoomListener getListener(ZegoEngine manager) {
        return manager.mListener;
    }

    @Override
    public void setEventListener(VideoChatPresenter.ZegoRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
        zegoLiveRoom.enableSpeaker(enabled);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {
        builtInSpeakerOn = enabled;
        zegoLiveRoom.setBuiltInSpeakerOn(enabled);
    }

    @Override
    public void setFrontCam(boolean front) {
        isFrontCam = front;
        zegoLiveRoom.setFrontCam(front);
    }

    @Override
    public void enableVideo() {
        videoEnabled = true;
    }

    @Override
    public void enableCamera(boolean enabled) {
        cameraEnabled = enabled;
        zegoLiveRoom.enableCamera(enabled);
    }

    /** Enters the call's room; the login result, with the streams already there, ends the login. */
    @Override
    public void loginRoom(String roomId, int role) {
        Logger.i("VideoChat", "loginRoom roomId=" + roomId);
        this.roomId = roomId;
        zegoLiveRoom.loginRoom(roomId, role, (errorCode, streamList) -> {
            if (mListener != null) {
                mListener.onStreamListChanged(errorCode, streamList);
            }
        });
    }

    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        roomId = null;
        zegoLiveRoom.logoutRoom();
    }

    /** Sends this user's stream under streamID, shown as title. */
    public void startPublishing(String streamID, String title) {
        Logger.i("VideoChat", "startPublishing streamID=" + streamID);
        zegoLiveRoom.startPublishing(streamID, title, 0);
    }

    public void stopPublishing() {
        Logger.i("VideoChat", "stopPublishing");
        zegoLiveRoom.stopPublishing();
    }

    /** Shows the camera on view. */
    public void startPreview(Object view) {
        zegoLiveRoom.setPreviewView(view);
        zegoLiveRoom.startPreview();
    }

    public void stopPreview() {
        Logger.i("VideoChat", "stopPreview");
        zegoLiveRoom.stopPreview();
    }

    /** Plays the other user's stream on view. */
    public void startPlayingStream(String streamID, Object view) {
        Logger.i("VideoChat", "startPlayingStream streamID=" + streamID);
        zegoLiveRoom.startPlayingStream(streamID, view);
    }

    public void stopPlayingStream(String streamID) {
        Logger.i("VideoChat", "stopPlayingStream streamID=" + streamID);
        zegoLiveRoom.stopPlayingStream(streamID);
    }
}
