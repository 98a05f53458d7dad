// Stand-in for the app's private camera/encoder module (not served; on a device it opens the
// camera, draws its frames in GL and passes each one to its listener): the preview's renderer.
// Robolectric has no camera or GL surface, so while the camera is open (onResume to onPause) the
// renderer makes the camera's frames itself: 30 a second on the main looper's clock, each a grey
// preview-sized image handed to the listener as onDrawFrame would, with its timestamp in
// nanoseconds, but on the main thread (no GL surface ever lets the GL thread draw). It reports the
// GL surface's callbacks to its listener and answers the video size. The LiLe screen knows the same
// renderer as app.main.core.ui.pages.common.media.recording.gl.GlRenderer and calls some methods by
// other names (getWidth, getHeight, release, and its listener's onAudioFrame, onReady and
// onPreviewSize); each is kept beside the one it stands for.
package app.videorecord.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import recorder.gl.util.MatrixConstants;

public class GlRenderer implements GLSurfaceView.Renderer {
    /** The size of the recorded video, portrait. */
    private static final int VIDEO_WIDTH = 720;
    private static final int VIDEO_HEIGHT = 1280;
    /** The camera's frame interval (30 frames a second). */
    private static final long FRAME_MILLIS = 33;
    /** The texture the camera's frames are drawn into. */
    private static final int CAMERA_TEXTURE = 1;

    private final Context context;
    private final GLSurfaceView surfaceView;
    private final GlRendererListener listener;
    private boolean frontCamera = true;
    private final Handler camera = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::takeFrame;
    private byte[] frame;

    public GlRenderer(Context context, GLSurfaceView surfaceView, GlRendererListener listener) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.listener = listener;
    }

    /** Opens the camera: its preview is the video's size, an NV21 image (grey here). */
    public void onCreate() {
        if (frame == null) {
            frame = new byte[VIDEO_WIDTH * VIDEO_HEIGHT * 3 / 2];
            Arrays.fill(frame, (byte) 0x80);
        }
        listener.setPreviewSize(VIDEO_WIDTH, VIDEO_HEIGHT);
    }

    /** Starts the camera's preview: frames come until onPause. */
    public void onResume() {
        camera.removeCallbacks(nextFrame);
        camera.postDelayed(nextFrame, FRAME_MILLIS);
    }

    public void onPause() {
        camera.removeCallbacks(nextFrame);
    }

    /** Closes the camera. */
    public void onDestroy() {
        camera.removeCallbacks(nextFrame);
    }

    /** One camera frame, drawn with the time it was taken; then the next. */
    private void takeFrame() {
        listener.onFrameAvailable(frame, CAMERA_TEXTURE, VIDEO_HEIGHT, VIDEO_WIDTH, MatrixConstants.IDENTITY_MATRIX,
                SystemClock.elapsedRealtimeNanos());
        camera.postDelayed(nextFrame, FRAME_MILLIS);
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

    /** Draws the latest camera frame; with no GL surface here, takeFrame draws each one. */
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
