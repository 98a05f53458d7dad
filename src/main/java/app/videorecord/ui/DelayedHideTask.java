/*
 * Runnable that calls onRecordingChanged(false) on the given RecordActivity, whose base
 * implementation is empty.
 */
package app.videorecord.ui;

public class DelayedHideTask implements Runnable {
    public final RecordActivity activity;

    public DelayedHideTask(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRecordingChanged(false);
    }
}
