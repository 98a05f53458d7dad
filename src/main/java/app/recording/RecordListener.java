/*
 * Handles the record button finishing: it shows the restart and upload controls, stops recording,
 * then starts playback of the recorded file.
 */
package app.recording;

import com.obrirel.telnorix.widgets.RecordBtn;

public class RecordListener implements RecordBtn.OnRecordListener {

    public final VideoRecordActivity activity;

    public RecordListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordComplete() {
        activity.showPreviewControls();
        activity.stopRecording();
        activity.startPlayback();
    }
}
