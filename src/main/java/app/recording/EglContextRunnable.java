/*
 * Gives a started video encoder the EGL context of the thread running it, then registers the
 * encoder on the activity.
 */
package app.recording;

import android.opengl.EGL14;

import recorder.encoder.VideoEncoder;

public class EglContextRunnable implements Runnable {

    public final EncoderListener listener;
    public final VideoEncoder encoder;

    public EglContextRunnable(EncoderListener listener, VideoEncoder encoder) {
        this.listener = listener;
        this.encoder = encoder;
    }

    @Override
    public void run() {
        // eglGetCurrentContext reads the calling thread's context, so this has to run on the GL
        // thread, which is where EncoderListener queues it.
        encoder.setEglContext(EGL14.eglGetCurrentContext());
        RecordActivity.setVideoEncoder(listener.activity, encoder);
    }
}
