/*
 * Wraps one lazily created RtcEngine for live-broadcast video chat and moves engine calls onto a
 * dedicated "VideoWorkThread". getInstance hands out a shared manager whose constructor starts
 * that thread and builds the AgoraEventHandler and VideoWorkHandler. Preview, join and destroy
 * calls made on any other thread are packed into Messages and replayed by VideoWorkHandler on the
 * work thread. Engine callbacks reach mListener through AgoraEventHandler, so setListener must be
 * called before events matter. collectLogFiles renames the engine log files with a time prefix and
 * returns their new paths.
 */
package app.video.chat.live;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.stringcare.library.SC;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;

import app.util.log.Logger;
import app.ui.util.DateFormatUtils;

/**
 * video chat engine based on Agora
 */
public class AgoraEngineManager implements VideoEngine {
	/**
	 * Engine log at the root of external storage; collectLogFiles also looks for numbered siblings
	 * agora-rtc_0.log to agora-rtc_99.log in the same directory.
	 */
	public static final String logFilePath = Environment.getExternalStorageDirectory() + File.separator + "agora-rtc.log";
	public RtcEngine mRtcEngine;
	/**
	 * Receiver of engine events, read by the runnables AgoraEventHandler posts; it is null until
	 * setListener is called, and each runnable checks for null.
	 */
	public VideoChatPresenter.ZegoRoomCallback mListener;
	/**
	 * Tracks the active camera so setFrontCam only switches when the requested side differs;
	 * starts true, with the front camera as the initial side.
	 */
	public boolean isFrontCam =  true;
	public static AgoraEngineManager mClient;
	public final IRtcEngineEventHandler eventHandler;
	/**
	 * Bound to workThread's looper. The hop checks below compare thread names, so the thread must
	 * keep the name "VideoWorkThread".
	 */
	public Handler workHandler;
	public HandlerThread workThread;

	/**
	 * Creates the shared instance on first call; later calls return the same object and its
	 * already running work thread.
	 */
	public static AgoraEngineManager getInstance(){
		if (mClient == null){
			mClient = new AgoraEngineManager();
		}
		return mClient;
	}

	/**
	 * The thread is started before getLooper is called, because getLooper on an unstarted
	 * HandlerThread returns null.
	 */
	public AgoraEngineManager() {
		eventHandler = new AgoraEventHandler(this);
		workThread = new HandlerThread("VideoWorkThread");
		workThread.start();
		workHandler = new VideoWorkHandler(this, workThread.getLooper());
	}

	/**
	 * Creates and configures the engine on first use and returns the cached one afterwards, so
	 * every wrapper method can call it without separate setup.
	 */
	public final RtcEngine getRtcEngine() {
		if (mRtcEngine == null){
			try {
				// Creation takes the application context, the value SC.ẹ returns for the API
				// string resource, and the shared event handler.
				mRtcEngine = RtcEngine.create(App.getInstance(), SC.ẹ(R.string.API), eventHandler);
			} catch (Exception e) {
				// A creation failure is rethrown unchecked with its stack trace as text, so the
				// app fails here instead of leaving mRtcEngine null.
				throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
			}

			mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
			mRtcEngine.enableVideo();
			mRtcEngine.setLogFile(logFilePath);

			// Encoder is fixed at 640x480, 15 fps and fixed portrait orientation for every
			// session.
			mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
					VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
					0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
			mRtcEngine.setClientRole(1);
		}

		return mRtcEngine;
	}

	/**
	 * Static accessor the posted runnables use, so they read the listener when they run rather
	 * than when they were posted.
	 */
	public static VideoChatPresenter.ZegoRoomCallback getListener(AgoraEngineManager manager) {
		return manager.mListener;
	}

	/**
	 * Renames the main log and each existing agora-rtc_N.log by prefixing its last-modified time
	 * as formatted by DateFormatUtils, e.g. agora-rtc_3.log becomes <time>_agora-rtc_3.log, and
	 * returns the new absolute paths with the main log first. Returns null when the main log is
	 * absent, even if numbered logs exist.
	 */
	public static ArrayList<String> collectLogFiles() {
		File file = new File(logFilePath);
		if (!file.exists()) {
			return null;
		}
		File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + DateFormatUtils.format(file.lastModified()) + "_" + file.getName());
		file.renameTo(newFile);
		ArrayList<String> logFileList = new ArrayList<>();
		logFileList.add(newFile.getAbsolutePath());
		try {
			for (int i = 0; i < 100; i ++) {
				String filePath =  Environment.getExternalStorageDirectory() + File.separator + "agora-rtc_" + i + ".log";
				File tmp = new File(filePath);
				if (tmp.exists()) {
					newFile = new File(Environment.getExternalStorageDirectory() + File.separator + DateFormatUtils.format(tmp.lastModified()) + "_" + tmp.getName());
					tmp.renameTo(newFile);
					logFileList.add(newFile.getAbsolutePath());
				}
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return logFileList;
	}

	@Override
	public void enableSpeaker(boolean enabled) {
		// Speaker on or off is done through remote playback volume, 100 or 0.
		getRtcEngine().adjustPlaybackSignalVolume(enabled ? 100 : 0);
	}

	@Override
	public void enableCamera(boolean enabled) {
		// Camera off stops sending local video by muting the outgoing stream.
		getRtcEngine().muteLocalVideoStream(!enabled);
	}

	@Override
	public void enableVideo() {
		getRtcEngine().enableVideo();
	}

	@Override
	public void setBuiltInSpeakerOn(boolean enabled) {
		getRtcEngine().setEnableSpeakerphone(enabled);
	}

	@Override
	public void setFrontCam(boolean front) {
		if (isFrontCam == front) {
			return;
		}
		getRtcEngine().switchCamera();
		isFrontCam = front;
	}

	@Override
	public void setListener(@NonNull VideoChatPresenter.ZegoRoomCallback listener) {
		mListener = listener;
	}

	public final void startPreview(SurfaceView renderView, int renderMode) {
		// On any other thread the arguments are boxed into an Object[] under code 8212;
		// VideoWorkHandler unpacks them and calls back in on the work thread, where this check
		// passes.
		if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
			Message msg = Message.obtain();
			msg.what = 8212;
			msg.obj = new Object[]{renderView, renderMode};
			workHandler.sendMessage(msg);
			return;
		}
		Logger.i("VideoChat", "startPreview");
		// The local canvas is set before startPreview so preview frames have a view to render
		// into.
		getRtcEngine().setupLocalVideo(new VideoCanvas(renderView, 1, renderMode));
		getRtcEngine().startPreview();
	}

	public final void stopPreview() {
		if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
			workHandler.sendEmptyMessage(8213);
			return;
		}
		Logger.i("VideoChat", "stopPreview");
		getRtcEngine().stopPreview();
	}

	@Override
	public final void loginRoom(String channel, int role) {
		// Channel travels in a one-element String[] and role in arg1 under code 8208.
		if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
			Message msg = Message.obtain();
			msg.what = 8208;
			msg.obj = new String[]{channel};
			msg.arg1 = role;
			workHandler.sendMessage(msg);
			return;
		}
		Logger.i("VideoChat", "loginRoom channel=" + channel);
		getRtcEngine().joinChannel(null, channel, "OpenLive", role);
	}
	
	@Override
	public final void logoutRoom() {
		Logger.i("VideoChat", "logoutRoom");
		if (mRtcEngine != null) {
			mRtcEngine.leaveChannel();
		}
	}
	
	public final void destroy() {
		// Off the work thread this only posts code 4112; on it, pending messages are cleared and
		// the looper quits, after which posts to workHandler are not delivered.
		if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
			workHandler.sendEmptyMessage(4112);
			return;
		}
		workHandler.removeCallbacksAndMessages(null);
		workThread.quit();
	}

}
