/*
 * Encoder event listener for a RecordActivity that reacts only to VideoEncoder events. On start,
 * the encoder gets the GL context before the activity's field is set and the counter is reset; on
 * stop, the field is cleared at once and UI cleanup follows.
 */
package app.videorecord.ui;

import recorder.encoder.EncoderEvent;
import recorder.encoder.VideoEncoder;

public class RecordEncoderListener implements EncoderEvent.EncoderEventListener {
    public final RecordActivity activity;

    public RecordEncoderListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEncoderStopped(EncoderEvent event) {
        if (event instanceof VideoEncoder) {
            RecordActivity.setEncoder(activity,null);
            activity.runOnUiThread(new EncoderStopTask(this));
        }
    }

    @Override
    public void onEncoderStarted(EncoderEvent event) {
        if (event instanceof VideoEncoder) {
            VideoEncoder encoder = (VideoEncoder) event;
            // queueEvent runs the task on the GL thread, where the current EGL context is the
            // renderer's.
            activity.glSurfaceView.queueEvent(new SetEncoderContextTask(this, encoder));
            activity.runOnUiThread(new ResetSecondTask(this));
        }
    }
}
