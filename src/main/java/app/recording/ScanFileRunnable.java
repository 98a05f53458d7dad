/*
 * Runs on the UI thread after the video encoder stops. It logs the stop, zeroes the stored start
 * time and the button's seconds display, and broadcasts the recorded file's URI.
 */
package app.recording;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ScanFileRunnable implements Runnable {

    public final EncoderListener listener;

    public ScanFileRunnable(EncoderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.e(RecordActivity.TAG, "stop encoder success");
        RecordActivity.setStartTime(listener.activity, 0L);
        listener.activity.recordButton.setSecond(0L);
        // notify the media scanner about the recorded file
        listener.activity.sendBroadcast(
                new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(listener.activity.recordedFile)));
    }
}
