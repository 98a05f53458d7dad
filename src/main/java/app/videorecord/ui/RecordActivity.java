/*
 * Abstract camera-recording activity. A GlRenderer on a GLSurfaceView delivers frames to
 * onFrameAvailable, which draws them through the FrameDrawer a subclass supplies and, while an
 * encoder is set, passes the drawn texture to encodeFrame. startRecording builds a VideoRecorder
 * and a VideoEncoder for a new mp4; the encoder field is filled only after RecordEncoderListener
 * hears the start and is cleared when it hears the stop. The accelerometer sets the drawer's
 * rotation, and subclasses finish setup in onCreate(), which is called last in onCreate(Bundle).
 */
package app.videorecord.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obrirel.telnorix.widgets.RecordBtn;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tv.danmaku.ijk.media.exo.R;

import app.ui.helper.FileUtils;
import app.ui.helper2.NotchUtils;
import app.ui.helper2.Toaster;
import app.videorecord.render.GlRenderer;
import recorder.FrameDrawer;
import recorder.encoder.EncoderEvent;
import recorder.encoder.VideoEncoder;
import recorder.encoder.VideoRecorder;
import recorder.gl.util.MatrixConstants;
import app.ui.helper.DateUtil;
import recorder.util.RecordConfig;

abstract public class RecordActivity extends AppCompatActivity implements GlRenderer.GlRendererListener,
        SensorEventListener,
        FrameDrawer.FrameDrawerCallback, FrameDrawer.FrameDrawerListener {
    public static final String TAG = "\u128b";
    public final Runnable hideRunnable = new DelayedHideTask(this);
    public File outputFile;
    public GLSurfaceView glSurfaceView;
    public GlRenderer renderer;
    public VideoEncoder encoder;
    public SensorManager sensorManager;
    public Sensor rotationSensor;
    /**
     * Reusable copy of the incoming frame, used only when useDirectFrames is false.
     */
    public byte[] frameBuffer;
    public VideoRecorder mediaRecorder;
    public RecordBtn recordButton;
    public FrameDrawer drawer;
    /**
     * Read in onFrameAvailable; volatile so that a change made on another thread is seen there.
     */
    public volatile boolean useDirectFrames = true;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Timestamp of the first encoded frame, in the unit encodeFrame receives; 0 means unset, so
     * the next encoded frame sets it, and EncoderStopTask resets it to 0.
     */
    public volatile long mStartTime = 0;

    /**
     * Static setter used by the listener tasks; returns the encoder passed in, including null.
     */
    public static VideoEncoder setEncoder(RecordActivity activity, VideoEncoder encoder) {
        activity.encoder = encoder;
        return encoder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On notched devices the fullscreen flag is cleared so the status bar stays shown; the
        // screen is kept on throughout.
        if (NotchUtils.hasNotch(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.record_activity);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.surface_view);
        // The GLES 2 client version must be set before setRenderer, because GLSurfaceView rejects
        // it afterwards.
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new GlRenderer(this, glSurfaceView, this);
        glSurfaceView.setRenderer(renderer);
        // Frames are drawn only when a render is requested, not in a continuous loop.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The drawer exists before the subclass hook runs and before onSurfaceCreated calls initGl
        // on it.
        drawer = createDrawer();
        onCreate();

    }

    public abstract FrameDrawer createDrawer();

    public abstract void onCreate();

    @Override
    public void onPause() {
        super.onPause();
        // Teardown is the reverse of onResume: the sensor listener goes off, then the renderer is
        // paused and destroyed.
        sensorManager.unregisterListener(this);
        renderer.onPause();
        renderer.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The renderer is recreated on every resume because onPause destroys it.
        renderer.onCreate();
        renderer.onResume();
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            //x,y轴的重力加速度，左负右正
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Only a tilt of more than 3 on x or y counts, and the larger axis and its sign choose
            // the rotation. For example, x=9.5, y=0.4 gives 0; x=-9.5 gives 180; y=9.8 gives 90;
            // y=-9.8 gives 270; x=1, y=2 keeps the current rotation.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        drawer.setRotation(0);
                    } else {
                        drawer.setRotation(180);
                    }
                } else {
                    if (y > 0) {
                        drawer.setRotation(90);
                    } else {
                        drawer.setRotation(270);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        drawer.initGl();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) {
            return true;
        }
        if (!isTouchEnabled()) {
        }
        return false;
    }

    public void onClick(View v) {

    }

    public boolean isTouchEnabled() {

        return true;
    }

    /**
     * The file name is the app name, the current date and .mp4, then sanitized. An IOException is
     * logged, and outputFile and mediaRecorder are cleared.
     */
    public void startRecording() {
        Toaster.suppressMessage("start record");
        try {
            final String suffix = ".mp4";
            // For example, app name Cam gives Cam_<current date>.mp4, which is sanitized before it
            // becomes the file name in RecordConfig.outputDir.
            final String filename = getString(R.string.app_name) + "_" + DateUtil.getCurrentDate() + suffix;
            outputFile = new File(RecordConfig.outputDir, FileUtils.sanitizeFileName(filename));
            mediaRecorder = new VideoRecorder(outputFile.getAbsolutePath());
            // the encoder field is assigned on the GL thread once the encoder reports it has started
            new VideoEncoder(mediaRecorder, encoderListener, renderer.getVideoWidth(), renderer.getVideoHeight());
            // The encoder is built on mediaRecorder before the recorder is prepared and started.
            mediaRecorder.prepare();
            mediaRecorder.startRecording();
        } catch (IOException e) {
            Log.e(TAG, "startCapture:", e);
            mediaRecorder = null;
            outputFile = null;
        }
    }

    /**
     * mediaRecorder is cleared after stopping, so a second call does nothing; the encoder field is
     * cleared separately when the encoder reports that it stopped.
     */
    public void stopRecording() {
        Toaster.suppressMessage("stop record");
        if (mediaRecorder != null) {
            mediaRecorder.stopRecording();
            mediaRecorder = null;
        }
    }

    @Override
    public void pauseEncoding() {
        drawer.pause();
    }

    @Override
    public void onRecordStopped(int reason) {
        // Both this callback and onLocationChanged post empty tasks to the UI thread, so neither
        // changes any state.
        runOnUiThread(new NoopIntTask(this));
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        runOnUiThread(new NoopDoubleTask(this));
    }

    /**
     * The same listener instance is passed to every VideoEncoder that startRecording creates.
     */
    public final EncoderEvent.EncoderEventListener encoderListener = new RecordEncoderListener(this);

    public void encodeFrame(int textureId, float[] matrix, long timestamp) {
        // The encoder field is read once into a local, so a null set by onEncoderStopped between
        // the check and the use cannot reach the call.
        VideoEncoder videoEncoder = encoder;
        if (videoEncoder != null) {
            videoEncoder.encodeFrame(textureId, matrix, MatrixConstants.IDENTITY_MATRIX);
            // For example, a first encoded frame at 5000 sets the start, and a frame at 8200 then
            // shows 3200 on the button through ElapsedTimeTask.
            if (mStartTime == 0) {
                mStartTime = timestamp;
            }
            runOnUiThread(new ElapsedTimeTask(this, timestamp));
        }
    }

    public void onRecordingChanged(boolean isRecording) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
        drawer.setPreviewSize(width, height);
    }

    public Runnable renderRunnable = new StartPreviewTask(this);

    public void postRenderRunnable(View view) {
        if (view != null) {
            // Removing first leaves at most one pending run of this runnable on the view; a null
            // view is ignored.
            view.removeCallbacks(renderRunnable);
            view.post(renderRunnable);
        }
    }

    public static long getStartTime(RecordActivity activity) {
        return activity.mStartTime;
    }

    public static long setStartTime(RecordActivity activity, long startTime) {
        activity.mStartTime = startTime;
        return startTime;
    }

    @Override
    public int onFrameAvailable(byte[] frameBuffer, int textureId, int height, int width, float[] matrix, long timestamp) {
        int id = 0;
        // Direct mode hands the caller's buffer and texture id to the drawer. Otherwise the bytes
        // are copied into frameBuffer, which is reallocated only when the length changes, and
        // drawn without the texture id.
        if (useDirectFrames) {
            id = drawer.drawFrame(frameBuffer, textureId, height, width);
        } else {
            // A null buffer in copy mode leaves id at 0, which is still passed on to encodeFrame.
            if (frameBuffer != null) {
                if (this.frameBuffer == null || this.frameBuffer.length != frameBuffer.length) {
                    this.frameBuffer = new byte[frameBuffer.length];
                }
                System.arraycopy(frameBuffer, 0, this.frameBuffer, 0, frameBuffer.length);
                id = drawer.drawFrame(this.frameBuffer, height, width);
            }
        }
        // The timestamp is divided by RecordConfig.nanosPerMilli, and mStartTime and the elapsed
        // counter use the result.
        encodeFrame(id, matrix, timestamp / RecordConfig.nanosPerMilli);
        return id;
    }
}
