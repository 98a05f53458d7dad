/*
 * When run, calls the activity's onToggle with false.
 */
package app.recording;

public class RecordStateRunnable implements Runnable {

    public final RecordActivity activity;

    public RecordStateRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onToggle(false);
    }
}
