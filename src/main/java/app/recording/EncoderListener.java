/*
 * Reacts to encoder start and stop events, and acts only on VideoEncoder events. On start it
 * queues the EGL hand-off on the GLSurfaceView's render thread and a timer reset on the UI thread.
 * On stop it clears the activity's encoder and posts the finishing work for the recorded file to
 * the UI thread.
 */
package app.recording;

import recorder.encoder.EncoderEvent;
import recorder.encoder.VideoEncoder;

public class EncoderListener implements EncoderEvent.EncoderEventListener {

    public final RecordActivity activity;

    public EncoderListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted(EncoderEvent event) {
        if (event instanceof VideoEncoder) {
            VideoEncoder videoEncoder = (VideoEncoder) event;
            activity.glSurfaceView.queueEvent(new EglContextRunnable(this, videoEncoder));
            activity.runOnUiThread(new ResetTimerTask(this));
        }
    }

    @Override
    public void onStopped(EncoderEvent event) {
        if (event instanceof VideoEncoder) {
            RecordActivity.setVideoEncoder(activity, null);
            activity.runOnUiThread(new ScanFileRunnable(this));
        }
    }

}
