/*
 * When run, writes the duration minus the activity's stored start time into the record button's
 * seconds display.
 */
package app.recording;

public class ProgressUpdateRunnable implements Runnable {

    public final RecordActivity activity;
    public final long duration;

    public ProgressUpdateRunnable(RecordActivity activity, long duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.recordButton.setSecond(duration - RecordActivity.getStartTime(activity));
    }
}
