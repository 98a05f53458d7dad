// Stand-in for the app's private camera/encoder module (not served; it drives MediaCodec and
// MediaMuxer on a device): the base of the encoders a VideoRecorder runs, which tells its listener
// when it has started and stopped. Under Robolectric no media is encoded; see VideoRecorder.
package recorder.encoder;

public abstract class EncoderEvent {
    private final EncoderEventListener listener;

    EncoderEvent(VideoRecorder recorder, EncoderEventListener listener) {
        this.listener = listener;
        recorder.addEncoder(this);
    }

    /** Called by the recorder's prepare(): the encoder is ready for frames. */
    void prepare() {
        if (listener != null) {
            listener.onEncoderStarted(this);
        }
    }

    /** Called by the recorder's stopRecording(): the encoder has let go of the file. */
    void stop() {
        if (listener != null) {
            listener.onEncoderStopped(this);
        }
    }

    /**
     * Told when an encoder starts and stops. The LiLe screen overrides the same two events as
     * onStarted and onStopped; each name reaches the listener, whichever it overrides.
     */
    public interface EncoderEventListener {
        default void onEncoderStarted(EncoderEvent encoder) {
            onStarted(encoder);
        }

        default void onEncoderStopped(EncoderEvent encoder) {
            onStopped(encoder);
        }

        /** onEncoderStarted, as the LiLe screen names it. */
        default void onStarted(EncoderEvent encoder) {
        }

        /** onEncoderStopped, as the LiLe screen names it. */
        default void onStopped(EncoderEvent encoder) {
        }
    }
}
