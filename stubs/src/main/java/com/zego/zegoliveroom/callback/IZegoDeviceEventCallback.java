// Stand-in for the ZEGO LiveRoom SDK (not served): camera and microphone errors.
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
