// Stand-in for the app's private camera/encoder module (not served; it draws the preview's texture
// into a MediaCodec input surface on a device): the video encoder of a VideoRecorder. Under
// Robolectric there is no GL or codec, so each frame it is given becomes a sample holding its
// number, which the recorder writes to the file.
package recorder.encoder;

import android.opengl.EGLContext;

public class VideoEncoder extends EncoderEvent {
    private final VideoRecorder recorder;
    private final int width;
    private final int height;
    private EGLContext eglContext;
    private long frameCount;

    /** Joins the recorder; the listener hears when the recorder prepares and stops it. */
    public VideoEncoder(VideoRecorder recorder, EncoderEventListener listener, int width, int height) {
        super(recorder, listener);
        this.recorder = recorder;
        this.width = width;
        this.height = height;
    }

    /** The GL context to share with the preview, so the encoder can read its textures. */
    public void setEglContext(EGLContext sharedContext) {
        eglContext = sharedContext;
    }

    /** Takes one preview frame (a texture and its matrices) for the file. */
    public void encodeFrame(int textureId, float[] texMatrix, float[] mvpMatrix) {
        frameCount++;
        recorder.writeSample(new byte[]{(byte) (frameCount >> 24), (byte) (frameCount >> 16),
                (byte) (frameCount >> 8), (byte) frameCount});
    }
}
