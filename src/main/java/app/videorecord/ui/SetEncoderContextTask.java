/*
 * Runs on the GL thread: it gives the encoder that thread's current EGL context, then publishes
 * the encoder to the activity, so encodeFrame only ever sees an encoder with its context set.
 */
package app.videorecord.ui;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import recorder.encoder.VideoEncoder;

public class SetEncoderContextTask implements Runnable {
    public final RecordEncoderListener listener;
    public final VideoEncoder encoder;

    public SetEncoderContextTask(RecordEncoderListener listener, VideoEncoder encoder) {
        this.listener = listener;
        this.encoder = encoder;
    }

    @Override
    public void run() {
        EGLContext sharedContext = EGL14.eglGetCurrentContext();
        encoder.setEglContext(sharedContext);
        RecordActivity.setEncoder(listener.activity, encoder);
    }
}
