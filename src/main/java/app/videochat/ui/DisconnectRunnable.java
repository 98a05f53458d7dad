/*
 * When run, passes the stored state and the reason, turned into a string, to the stream
 * publisher's listener; nothing happens if that listener is null at run time.
 */
package app.videochat.ui;

public class DisconnectRunnable implements Runnable {
    public final StreamPublisherCallback listener;

    public final int state;
    public final int reason;

    public DisconnectRunnable(StreamPublisherCallback listener, int state, int reason) {
        this.listener = listener;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (StreamPublisher.getListener(listener.presenter) != null) {
            StreamPublisher.getListener(listener.presenter).onDisconnect(state, "" + reason);
        }
    }
}
