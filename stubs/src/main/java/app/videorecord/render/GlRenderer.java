// Stand-in for the app's private camera/encoder module (not served; on a device it opens the
// camera, draws its frames in GL and passes each one to its listener): the preview's renderer.
// Robolectric has no camera or GL, so no frame ever arrives; the renderer still reports the GL
// surface's callbacks to its listener and answers the video size. The LiLe screen knows the same
// renderer as app.main.core.ui.pages.common.media.recording.gl.GlRenderer and calls some methods by
// other names (getWidth, getHeight, release, and its listener's onAudioFrame, onReady and
// onPreviewSize); each is kept beside the one it stands for.
package app.videorecord.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {
    /** The size of the recorded video, portrait. */
    private static final int VIDEO_WIDTH = 720;
    private static final int VIDEO_HEIGHT = 1280;

    private final Context context;
    private final GLSurfaceView surfaceView;
    private final GlRendererListener listener;
    private boolean frontCamera = true;

    public GlRenderer(Context context, GLSurfaceView surfaceView, GlRendererListener listener) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.listener = listener;
    }

    /** Opens the camera; there is none here. */
    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Closes the camera. */
    public void onDestroy() {
    }

    /** Switches between the front and back camera and asks for a new frame. */
    public void startPreview() {
        frontCamera = !frontCamera;
        surfaceView.requestRender();
    }

    /** startPreview, as the LiLe screen names it. */
    public void release() {
        startPreview();
    }

    public int getVideoWidth() {
        return VIDEO_WIDTH;
    }

    public int getVideoHeight() {
        return VIDEO_HEIGHT;
    }

    /** getVideoWidth, as the LiLe screen names it. */
    public int getWidth() {
        return getVideoWidth();
    }

    /** getVideoHeight, as the LiLe screen names it. */
    public int getHeight() {
        return getVideoHeight();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        listener.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        listener.onSurfaceChanged(gl, width, height);
    }

    /** Would draw the latest camera frame through the listener; no camera frame comes here. */
    @Override
    public void onDrawFrame(GL10 gl) {
    }

    /**
     * What the renderer tells the screen. The LiLe screen overrides three of these events under
     * other names; each name reaches the listener, whichever it overrides.
     */
    public interface GlRendererListener {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        /** A camera frame (bytes and texture) to draw; returns the texture that was drawn. */
        default int onFrameAvailable(byte[] frame, int textureId, int height, int width, float[] matrix, long timestamp) {
            return onAudioFrame(frame, textureId, height, width, matrix, timestamp);
        }

        /** onFrameAvailable, as the LiLe screen names it. */
        default int onAudioFrame(byte[] frame, int textureId, int height, int width, float[] matrix, long timestamp) {
            return 0;
        }

        /** The GL surface is going away. */
        default void pauseEncoding() {
            onReady();
        }

        /** pauseEncoding, as the LiLe screen names it. */
        default void onReady() {
        }

        /** The camera's preview size. */
        default void setPreviewSize(int width, int height) {
            onPreviewSize(width, height);
        }

        /** setPreviewSize, as the LiLe screen names it. */
        default void onPreviewSize(int width, int height) {
        }
    }
}
