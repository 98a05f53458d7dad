// Stand-in for the ZEGO LiveRoom SDK (not served): the room login result.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    /** errorCode 0 on success; the streams already published in the room. */
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
