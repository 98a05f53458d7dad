/*
 * Posts a login result with reason 0 and no streams to the room listener held by the helper's
 * presenter, and does nothing when no listener is set.
 */
package app.videochat.ui;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ClearCacheNestedTask implements Runnable {
    public final StreamPublisherCallback helper;

    public ClearCacheNestedTask(StreamPublisherCallback helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (StreamPublisher.getRoomListener(helper.presenter) != null) {
            StreamPublisher.getRoomListener(helper.presenter).onStreamListChanged(0, (ZegoStreamInfo[]) null);
        }
    }
}
