// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine loads native libraries
// that cannot run here: an in-process channel service. Engines that join the same channel are told
// of each other joining (and, as their audio and video would arrive, of the first remote frames)
// and leaving; no media is carried. Only the members the app calls.
package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {

    /** The engines in each channel, by channel name. */
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    /** The uid handed to an engine that joins with uid 0, as the SDK assigns one. */
    private static int nextUid = 10000;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean videoEnabled;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /**
     * Joins the channel (leaving any other first) as optionalUid, or an assigned uid for 0. This
     * engine and the others there learn of each other: joined, first audio, and first video of an
     * engine with video enabled; with video enabled this engine also gets its first local frame.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (channels) {
            leaveChannel();
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            handler.onJoinChannelSuccess(channelName, uid, 0);
            if (videoEnabled) {
                handler.onFirstLocalVideoFrame(640, 480, 0);
            }
            List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new ArrayList<>());
            for (RtcEngine other : members) {
                other.seeJoined(this);
                seeJoined(other);
            }
            members.add(this);
        }
        return 0;
    }

    /** Leaves the channel; the others there see this engine go offline (reason 0, quit). */
    public int leaveChannel() {
        synchronized (channels) {
            if (channel != null) {
                List<RtcEngine> members = channels.get(channel);
                members.remove(this);
                for (RtcEngine other : members) {
                    other.handler.onUserOffline(uid, 0);
                }
                channel = null;
            }
        }
        return 0;
    }

    private void seeJoined(RtcEngine other) {
        handler.onUserJoined(other.uid, 0);
        handler.onFirstRemoteAudioDecoded(other.uid, 0);
        if (other.videoEnabled) {
            handler.onFirstRemoteVideoDecoded(other.uid, 640, 480, 0);
        }
    }
}
