package app.video.chat.live;

import androidx.annotation.NonNull;

/**
 * The calls the video chat presenter makes on either call engine (Zego on channel 0, Agora on
 * channel 1).
 */
public interface VideoEngine {

    /** Sets who hears about room, stream and connection events. */
    void setListener(@NonNull VideoChatPresenter.ZegoRoomCallback listener);

    /** Turns the other side's sound on or off. */
    void enableSpeaker(boolean enabled);

    /** Routes sound to the loudspeaker (true) or the earpiece (false). */
    void setBuiltInSpeakerOn(boolean enabled);

    void setFrontCam(boolean front);

    void enableVideo();

    /** Sends or stops sending the local camera picture. */
    void enableCamera(boolean enabled);

    /** Joins the call's room; role is the user's own rid. */
    void loginRoom(String channel, int role);

    void logoutRoom();
}
