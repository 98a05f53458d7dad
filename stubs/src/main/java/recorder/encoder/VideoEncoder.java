// Stand-in for the app's private camera/encoder module (not served; it draws the preview's texture
// into a MediaCodec input surface on a device): the video encoder of a VideoRecorder. Under
// Robolectric there is no GL or codec, so the frames it is given are only counted.
package recorder.encoder;

import android.opengl.EGLContext;

public class VideoEncoder extends EncoderEvent {
    private final int width;
    private final int height;
    private EGLContext eglContext;
    private long frameCount;

    /** Joins the recorder; the listener hears when the recorder prepares and stops it. */
    public VideoEncoder(VideoRecorder recorder, EncoderEventListener listener, int width, int height) {
        super(recorder, listener);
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
    }
}
