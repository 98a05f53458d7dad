/*
 * Runnable posted by onLocationChanged; its run body is empty and changes nothing.
 */
package app.videorecord.ui;

public class NoopDoubleTask implements Runnable {
    public final RecordActivity activity;

    public NoopDoubleTask(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
