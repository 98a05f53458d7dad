// Stand-in for the ZEGO LiveRoom SDK (not served): only the SDK context the app hands over. The
// SDK's engine is native code that does not run here.
package com.zego.zegoliveroom;

import android.app.Application;

public final class ZegoLiveRoom {

    private ZegoLiveRoom() {
    }

    /** What the app tells the SDK about where it lives. */
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }
}
