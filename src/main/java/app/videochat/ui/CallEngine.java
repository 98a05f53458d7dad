package app.videochat.ui;

/**
 * The calls the video chat presenter makes on either call engine: ZegoEngine (Zego,
 * channel 0) or StreamPublisher (Agora, channel 1).
 */
public interface CallEngine {

    /** Sets who hears about room, stream and connection events. */
    void setEventListener(VideoChatPresenter.ZegoRoomListener listener);

    /** Turns the other side's sound on or off. */
    void enableSpeaker(boolean enabled);

    /** Routes sound to the loudspeaker (true) or the earpiece (false). */
    void setBuiltInSpeakerOn(boolean enabled);

    void setFrontCam(boolean front);

    void enableVideo();

    /** Sends or stops sending the local camera picture. */
    void enableCamera(boolean enabled);

    /** Joins the call's room; role is the user's own rid. */
    void loginRoom(String roomId, int role);

    void logoutRoom();
}
