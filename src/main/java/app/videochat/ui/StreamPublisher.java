package app.videochat.ui;

import android.os.Environment;
import android.util.Log;

import com.obrirel.telnorix.R;
import com.obrirel.telnorix.core.App;
import com.stringcare.library.SC;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;

import app.ui.util.DateFormatUtils;
import app.util.log.Logger;

/**
 * Video chat engine on Agora (channel 1): one RtcEngine for every call, whose events
 * StreamPublisherCallback hands to the presenter's listener on the main thread.
 */
public class StreamPublisher implements CallEngine {
    /**
     * Log file in the external storage root. collectLogFiles renames it along with agora-rtc_N.log
     * files.
     */
    public static final String logFilePath = Environment.getExternalStorageDirectory() + File.separator + "agora-rtc.log";
    public static StreamPublisher mClient;
    public VideoChatPresenter.ZegoRoomListener mListener;
    public RtcEngine mRtcEngine;
    public boolean isFrontCam = true;

    /**
     * Created lazily on first call and shared by every call afterwards.
     */
    public static StreamPublisher getInstance() {
        if (mClient == null) {
            mClient = new StreamPublisher();
        }
        return mClient;
    }

    public static VideoChatPresenter.ZegoRoomListener getListener(StreamPublisher manager) {
        return manager.mListener;
    }

    public static VideoChatPresenter.ZegoRoomListener getRoomListener(StreamPublisher manager) {
        return manager.mListener;
    }

    /**
     * Returns null when the main log is missing. Otherwise returns the new paths: the main log
     * first, then any existing agora-rtc_0 to agora-rtc_99. Each file gets its formatted
     * last-modified time as a prefix, so "agora-rtc_3.log" becomes "<time>_agora-rtc_3.log".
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
            for (int i = 0; i < 100; i++) {
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "agora-rtc_" + i + ".log";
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

    /**
     * The engine is created once, on first use, for live broadcasting at 640x480 and 15 fps, fixed
     * portrait. A creation failure is rethrown with its stack trace.
     */
    public final RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(App.getInstance(), SC.ẹ(R.string.API), new StreamPublisherCallback(this));
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.setLogFile(logFilePath);
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            mRtcEngine.setClientRole(1);
        }
        return mRtcEngine;
    }

    @Override
    public void setEventListener(VideoChatPresenter.ZegoRoomListener listener) {
        mListener = listener;
    }

    /** Playback volume 100 or 0; the audio route is setBuiltInSpeakerOn's. */
    @Override
    public void enableSpeaker(boolean enabled) {
        getRtcEngine().adjustPlaybackSignalVolume(enabled ? 100 : 0);
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {
        getRtcEngine().setEnableSpeakerphone(enabled);
    }

    /** switchCamera only toggles, so it is called only when the side changes. */
    @Override
    public void setFrontCam(boolean front) {
        if (isFrontCam == front) {
            return;
        }
        getRtcEngine().switchCamera();
        isFrontCam = front;
    }

    @Override
    public void enableVideo() {
        getRtcEngine().enableVideo();
    }

    @Override
    public void enableCamera(boolean enabled) {
        getRtcEngine().muteLocalVideoStream(!enabled);
    }

    /** Joins the channel named after the call; role is the user's rid, the uid in the channel. */
    @Override
    public void loginRoom(String roomId, int role) {
        Logger.i("VideoChat", "loginRoom channel=" + roomId);
        getRtcEngine().joinChannel(null, roomId, "OpenLive", role);
    }

    /** Does nothing if the engine was never created. */
    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }
}
