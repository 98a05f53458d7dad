/*
 * UI-thread task that sets the record button's counter to this frame's timestamp minus the
 * activity's start time, both in the unit encodeFrame receives.
 */
package app.videorecord.ui;

public class ElapsedTimeTask implements Runnable {
    public final RecordActivity activity;
    public final long elapsedMillis;

    public ElapsedTimeTask(RecordActivity activity, long elapsedMillis) {
        this.activity = activity;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public void run() {
        activity.recordButton.setSecond(elapsedMillis - RecordActivity.getStartTime(activity));
    }
}
