// Stand-in for the ZEGO LiveRoom SDK (not served): room events.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onDisconnect(int errorCode, String roomID);

    /** type: ZegoLiveRoom.STREAM_ADDED or STREAM_DELETED. */
    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID);
}
