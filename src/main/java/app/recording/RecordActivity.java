/*
 * Base recording activity that renders through a GLSurfaceView and GlRenderer and feeds frames to
 * a video encoder. Renderer callbacks drive a subclass-supplied FrameDrawer, which handles surface
 * creation, readiness, preview size and frame rendering. Each onAudioFrame result goes to
 * onVideoFrame, which encodes only while videoEncoder is set. startRecording and stopRecording own
 * mediaRecorder, and while the activity is resumed, accelerometer tilt sets the drawer's
 * orientation.
 */
package app.recording;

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
import com.youth.banner.R;

import java.io.File;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ui.util.DeviceUtils;
import app.ui.util.FileUtil;
import app.ui.util.ToastUtils;
import app.ui.helper.DateUtil;
import recorder.util.RecordConfig;
import recorder.gl.util.MatrixConstants;
import recorder.FrameDrawer;
import recorder.FrameDrawer.FrameDrawerCallback;
import recorder.FrameDrawer.FrameDrawerListener;
import recorder.encoder.VideoEncoder;
import recorder.encoder.VideoRecorder;
import recorder.encoder.EncoderEvent.EncoderEventListener;
import app.videorecord.render.GlRenderer;
import app.videorecord.render.GlRenderer.GlRendererListener;

public abstract class RecordActivity extends AppCompatActivity implements GlRendererListener, SensorEventListener, FrameDrawerCallback, FrameDrawerListener {
  public static final String TAG = "\u128b";
  public GLSurfaceView glSurfaceView;

  public GlRenderer renderer;

  public SensorManager sensorManager;

  public Sensor accelerometer;

  public FrameDrawer controller;

  public File outputFile;

  public RecordBtn recordButton;

  public VideoRecorder mediaRecorder;

  public final Runnable pendingTask=new RecordStateRunnable(this);

  /**
   * GLSurfaceView needs setEGLContextClientVersion before setRenderer and setRenderMode after it;
   * createController runs before the abstract onCreate() so subclasses can already use the
   * controller there.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (DeviceUtils.shouldExitFullScreen(this)) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(2131493143);
    glSurfaceView=findViewById(R.id.fit_end);
    glSurfaceView.setEGLContextClientVersion(2);
    renderer=new GlRenderer(this, glSurfaceView, this);
    glSurfaceView.setRenderer(renderer);
    // Frames are drawn only when a render is requested, not continuously.
    glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
    accelerometer=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    controller=createController();
    onCreate();
  }

  public abstract void onCreate();

  /**
   * Tears down in reverse of onResume, so onResume must recreate the renderer before resuming it.
   */
  @Override public void onPause() {
    super.onPause();
    sensorManager.unregisterListener(this);
    renderer.onPause();
    renderer.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    renderer.onCreate();
    renderer.onResume();
    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
  }

  @Override public void onSensorChanged(SensorEvent event) {
    Sensor sensor=event.sensor;
    if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      float x=event.values[0];
      float y=event.values[1];
      float z=event.values[2];
      // map the device tilt to a rotation of 0, 90, 180 or 270 degrees
      if (Math.abs(x) > 3 || Math.abs(y) > 3) {
        if (Math.abs(x) > Math.abs(y)) {
          controller.setOrientation(x > 0 ? 0 : 180);
        } else {
          controller.setOrientation(y > 0 ? 90 : 270);
        }
      }
    }
  }

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    controller.onSurfaceCreated();
  }

  @Override public void onSurfaceChanged(GL10 gl, int width, int height) {

  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (super.onTouchEvent(event)) {
      return true;
    }
    if (!shouldConsumeTouch()) {

    }
    return false;
  }

  public boolean shouldConsumeTouch() {
    return true;
  }

  /**
   * The file name joins a string resource, the current date and .mp4, passed through
   * FileUtil.toFileName. The encoder is sized from the renderer's current width and height, and
   * prepare runs before startRecording.
   */
  public void startRecording() {
    ToastUtils.show("start record");
    try {
      String name=getString(2131755036) + "_" + DateUtil.getCurrentDate() + ".mp4";
      outputFile=new File(RecordConfig.OUTPUT_DIR, FileUtil.toFileName(name));
      mediaRecorder=new VideoRecorder(outputFile.getAbsolutePath());
      new VideoEncoder(mediaRecorder, recordListener,
        renderer.getWidth(), renderer.getHeight());
      mediaRecorder.prepare();
      mediaRecorder.startRecording();
    } catch (IOException e) {
      // On IOException the failure is logged and any recorder already built is dropped with its
      // output file.
      Log.e(TAG, "startCapture:", e);
      mediaRecorder=null;
      outputFile=null;
    }
  }

  public void stopRecording() {
    ToastUtils.show("stop record");
    // Without a recorder the call only shows the toast; clearing the field makes a repeated call
    // do nothing.
    if (mediaRecorder != null) {
      mediaRecorder.stopRecording();
      mediaRecorder=null;
    }
  }

  @Override public void onReady() {
    controller.startPreview();
  }

  public void onToggle(boolean isFront) {

  }

  @Override public void onPreviewSize(int width, int height) {
    controller.setPreviewSize(width, height);
  }

  @Override public void onStateChanged(int state) {
    // Every state value is handled alike, by posting an IdleRunnable.
    runOnUiThread(new IdleRunnable(this));
  }

  /**
   * Passed to each VideoEncoder built in startRecording.
   */
  public final EncoderEventListener recordListener=new EncoderListener(this);

  /**
   * Set through setVideoEncoder; while null, onVideoFrame skips encoding and progress updates.
   */
  public VideoEncoder videoEncoder;

  public void scheduleTask(View view) {
    // Removing first keeps at most one pending copy of postedTask on the view; a null view is
    // ignored.
    if (view != null) {
      view.removeCallbacks(postedTask);
      view.post(postedTask);
    }
  }

  public Runnable postedTask=new ReleaseRunnable(this);

  public abstract FrameDrawer createController();

  public void onClick(View view) {

  }

  /**
   * Zero means not yet set; the first encoded frame stores its already-divided timestamp here.
   */
  public volatile long mStartTime=0;

  /**
   * Static accessors for the encoder and start time; each setter returns the value it stored.
   */
  public static VideoEncoder setVideoEncoder(RecordActivity activity, VideoEncoder encoder) {
    activity.videoEncoder=encoder;
    return encoder;
  }

  public static long getStartTime(RecordActivity activity) {
    return activity.mStartTime;
  }

  public static long setStartTime(RecordActivity activity, long startTime) {
    activity.mStartTime=startTime;
    return startTime;
  }

  @Override public void onPositionChanged(double latitude, double longitude) {
    runOnUiThread(new NoOpRunnable(this));
  }

  /**
   * Chooses in onAudioFrame between rendering the caller's array directly and rendering a copy in
   * audioBuffer.
   */
  public volatile boolean liveMode=true;

  public Handler mHandler=new Handler(Looper.getMainLooper());

  public byte[] audioBuffer;

  @Override
  public int onAudioFrame(byte[] bytes, int start, int len, int sampleRate, float[] texMatrix, long timeStamp) {
    int result=0;
    if (liveMode) {
      result=controller.renderFrame(bytes, start, len, sampleRate);
    } else if (bytes != null) {
      // Reallocated only when the incoming length changes; start + len must not exceed
      // bytes.length or arraycopy throws.
      if (audioBuffer == null || audioBuffer.length != bytes.length) {
        audioBuffer=new byte[bytes.length];
      }
      System.arraycopy(bytes, start, audioBuffer, 0, len);
      result=controller.renderBuffer(audioBuffer, len, sampleRate);
    }
    // With liveMode off and bytes null, result stays 0 and frame 0 is still passed on.
    onVideoFrame(result, texMatrix, timeStamp / RecordConfig.TIMESTAMP_DIVISOR);
    return result;
  }

  public void onVideoFrame(int frame, float[] texMatrix, long timeStamp) {
    if (videoEncoder != null) {
      // Encoded with the caller's texMatrix plus an identity matrix as the second transform.
      videoEncoder.encodeFrame(frame, texMatrix, MatrixConstants.IDENTITY_MATRIX);
      if (mStartTime == 0) {
        mStartTime=timeStamp;
      }
      // Posted to the UI thread for every encoded frame, carrying its timestamp.
      runOnUiThread(new ProgressUpdateRunnable(this, timeStamp));
    }
  }

}
