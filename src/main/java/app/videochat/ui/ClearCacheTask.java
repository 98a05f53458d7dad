/*
 * Reports state 0 through onRoomError on the room listener of the helper's presenter, and skips
 * the call when no listener is registered.
 */
package app.videochat.ui;

public class ClearCacheTask implements Runnable {
    public final StreamPublisherCallback helper;

    public ClearCacheTask(StreamPublisherCallback helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        if (StreamPublisher.getRoomListener(helper.presenter) != null) {
            StreamPublisher.getRoomListener(helper.presenter).onRoomError(0, "");
        }

    }
}
