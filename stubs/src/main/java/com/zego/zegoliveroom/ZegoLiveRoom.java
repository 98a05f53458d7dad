// Stand-in for the ZEGO LiveRoom SDK (not served), whose engine is native code that does not run
// here: an in-process room service. Engines that log into the same room see the streams the others
// publish and can play them; no media is carried. Callbacks come on the main thread, as the SDK's.
package com.zego.zegoliveroom;

import android.app.Application;

import com.zego.ve.MainLooperHelper;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ZegoLiveRoom {

    /** onStreamUpdated types: streams added to or deleted from the room. */
    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;

    /** The engines logged into each room, by room id. */
    private static final Map<String, List<ZegoLiveRoom>> rooms = new HashMap<>();

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private String roomID;
    private ZegoStreamInfo published;

    /** What the app tells the SDK about where it lives. */
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    /** The app's context for the SDK; nothing here needs it. */
    public static void setSDKContext(SDKContext context) {
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    /**
     * Enters the room (leaving any other first); the callback gets the streams the others there
     * publish.
     */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (rooms) {
            logoutRoom();
            List<ZegoLiveRoom> members = rooms.computeIfAbsent(roomID, k -> new ArrayList<>());
            for (ZegoLiveRoom other : members) {
                if (other.published != null) {
                    streams.add(other.published);
                }
            }
            members.add(this);
            this.roomID = roomID;
        }
        MainLooperHelper.getInstance().postRunnable(() -> callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0])));
        return true;
    }

    /** Leaves the room; a stream still published is deleted for the others. */
    public boolean logoutRoom() {
        synchronized (rooms) {
            stopPublishing();
            if (roomID != null) {
                rooms.get(roomID).remove(this);
                roomID = null;
            }
        }
        return true;
    }

    /** Publishes this engine's stream in its room: the others are told it was added. */
    public boolean startPublishing(String streamID, String title, int flag) {
        synchronized (rooms) {
            if (roomID == null) {
                return false;
            }
            ZegoStreamInfo info = new ZegoStreamInfo();
            info.streamID = streamID;
            info.extraInfo = title;
            published = info;
            notifyOthers(STREAM_ADDED, info);
        }
        IZegoLivePublisherCallback callback = publisherCallback;
        if (callback != null) {
            MainLooperHelper.getInstance().postRunnable(() -> callback.onPublishStateUpdate(0, streamID, new HashMap<>()));
        }
        return true;
    }

    public boolean stopPublishing() {
        synchronized (rooms) {
            if (published != null && roomID != null) {
                notifyOthers(STREAM_DELETED, published);
            }
            published = null;
        }
        return true;
    }

    /**
     * Plays a stream of this engine's room: state 0 when another engine there publishes it, else
     * 1 (no such stream).
     */
    public boolean startPlayingStream(String streamID, Object view) {
        int state = 1;
        synchronized (rooms) {
            List<ZegoLiveRoom> members = roomID == null ? new ArrayList<>() : rooms.get(roomID);
            for (ZegoLiveRoom other : members) {
                if (other != this && other.published != null && other.published.streamID.equals(streamID)) {
                    state = 0;
                }
            }
        }
        IZegoLivePlayerCallback callback = playerCallback;
        int stateCode = state;
        if (callback != null) {
            MainLooperHelper.getInstance().postRunnable(() -> callback.onPlayStateUpdate(stateCode, streamID));
        }
        return stateCode == 0;
    }

    public boolean stopPlayingStream(String streamID) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    private void notifyOthers(int type, ZegoStreamInfo info) {
        String room = roomID;
        for (ZegoLiveRoom other : rooms.get(room)) {
            IZegoRoomCallback callback = other.roomCallback;
            if (other != this && callback != null) {
                MainLooperHelper.getInstance().postRunnable(() -> callback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room));
            }
        }
    }
}
