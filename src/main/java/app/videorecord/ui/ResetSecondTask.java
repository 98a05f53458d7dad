/*
 * UI-thread task, run when the video encoder starts, that zeroes the record button's elapsed-time
 * counter.
 */
package app.videorecord.ui;

public class ResetSecondTask implements Runnable {
    public final RecordEncoderListener listener;

    public ResetSecondTask(RecordEncoderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordButton.setSecond(0);
    }
}
