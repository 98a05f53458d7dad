/*
 * Record button listener: when recording completes, it shows the recorded-video controls, stops
 * the recorder and then submits the recorded video, in that order.
 */
package app.videorecord.ui;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;
import com.obrirel.telnorix.widgets.RecordBtn;

public class RecordButtonCallback implements RecordBtn.OnRecordListener {
    public final TelnorixVideoRecord record;

    public RecordButtonCallback(TelnorixVideoRecord record) {
        this.record = record;
    }

    @Override
    public void onRecordComplete() {
        TelnorixVideoRecord.accessShowRecordedControls(record);
        record.stopRecording();
        TelnorixVideoRecord.accessSubmitRecordedVideo(record);
    }
}
