/*
 * Runs on the UI thread after the video encoder stops. It logs, resets the start time to 0 so that
 * the next recording's first frame sets it again, zeroes the button's counter, and broadcasts a
 * media scan of the output file.
 */
package app.videorecord.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obrirel.telnorix.widgets.RecordBtn;

public class EncoderStopTask implements Runnable {
    public final RecordEncoderListener listener;

    public EncoderStopTask(RecordEncoderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.e(RecordActivity.TAG, "stop encoder success");
        RecordBtn recordButton = listener.activity.recordButton;
        RecordActivity.setStartTime(listener.activity, 0L);
        recordButton.setSecond(0);
        listener.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(listener.activity.outputFile)));
    }
}
