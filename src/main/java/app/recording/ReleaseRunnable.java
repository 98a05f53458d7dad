/*
 * When run, releases the activity's renderer.
 */
package app.recording;

public class ReleaseRunnable implements Runnable {

    public final RecordActivity activity;

    public ReleaseRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.renderer.release();
    }
}
