// Stand-in for the app's private camera/encoder module (not served; on a device it runs a native
// beauty filter over each camera frame in GL): the drawer that turns a camera frame into the
// texture the preview shows and the encoder records. Under Robolectric no GL runs, so it keeps the
// settings it is given and hands frames on unfiltered. init() only remembers the application, so
// the app's start (App.initSdks → MainLooperHelper → RunInitTask) runs without a device. The LiLe
// screen calls the same methods by other names (setOrientation, onSurfaceCreated, startPreview,
// renderFrame, renderBuffer); each is kept beside the one it stands for.
package recorder;

import android.content.Context;

public class FrameDrawer {
    private static Context appContext;

    private final int mode;
    private float smooth;
    private float whiten;
    private float ruddy;
    private float eyeSize;
    private int rotation;
    private int previewWidth;
    private int previewHeight;

    private FrameDrawer(int mode) {
        this.mode = mode;
    }

    /** Sets the module up once for the whole app. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Beauty filter strengths, 0 (off) to 1. */
    public void setSmooth(float level) {
        smooth = level;
    }

    public void setWhiten(float level) {
        whiten = level;
    }

    public void setRuddy(float level) {
        ruddy = level;
    }

    public void setEyeSize(float level) {
        eyeSize = level;
    }

    /** How the device is held, in degrees (0, 90, 180 or 270), so faces are found upright. */
    public void setRotation(int degrees) {
        rotation = degrees;
    }

    /** setRotation, as the LiLe screen names it. */
    public void setOrientation(int degrees) {
        setRotation(degrees);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** The preview's GL surface exists: the filter would set up its GL state here. */
    public void initGl() {
    }

    /** initGl, as the LiLe screen names it. */
    public void onSurfaceCreated() {
        initGl();
    }

    /** The preview's GL surface is going: the filter would drop its GL state here. */
    public void pause() {
    }

    /** pause, as the LiLe screen names it. */
    public void startPreview() {
        pause();
    }

    /** Filters a camera frame (bytes and texture) and returns the texture to show; unfiltered here. */
    public int drawFrame(byte[] frame, int textureId, int height, int width) {
        return textureId;
    }

    /** Filters a camera frame given only as bytes; with no GL here there is no texture, so 0. */
    public int drawFrame(byte[] frame, int height, int width) {
        return 0;
    }

    /** drawFrame(bytes, texture, ...), as the LiLe screen names it. */
    public int renderFrame(byte[] frame, int textureId, int height, int width) {
        return drawFrame(frame, textureId, height, width);
    }

    /** drawFrame(bytes, ...), as the LiLe screen names it. */
    public int renderBuffer(byte[] frame, int height, int width) {
        return drawFrame(frame, height, width);
    }

    public static final class Builder {
        private int mode;

        public Builder(Context context) {
            if (appContext == null) {
                init(context);
            }
        }

        /** How frames come in (the screens pass 1). */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FrameDrawer build() {
            return new FrameDrawer(mode);
        }
    }

    /**
     * Told when the filter's face tracking changes; the LiLe screen names it onStateChanged. The
     * screens implement it but don't register it, so the stand-in never calls it.
     */
    public interface FrameDrawerCallback {
        default void onRecordStopped(int status) {
            onStateChanged(status);
        }

        default void onStateChanged(int status) {
        }
    }

    /**
     * Told the filter's two timing figures; the LiLe screen names it onPositionChanged. The screens
     * implement it but don't register it, so the stand-in never calls it.
     */
    public interface FrameDrawerListener {
        default void onLocationChanged(double first, double second) {
            onPositionChanged(first, second);
        }

        default void onPositionChanged(double first, double second) {
        }
    }
}
