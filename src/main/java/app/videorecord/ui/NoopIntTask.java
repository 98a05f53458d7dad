/*
 * Runnable posted by onRecordStopped; its run body is empty and changes nothing.
 */
package app.videorecord.ui;

public class NoopIntTask implements Runnable {
    public final RecordActivity activity;

    public NoopIntTask(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
