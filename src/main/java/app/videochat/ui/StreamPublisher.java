package app.videochat.ui;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import app.ui.util.DateFormatUtils;
import app.util.log.Logger;

/**
 * Video chat engine on Agora (channel 1). Agora's engine is native code that cannot load in this
 * build (RtcEngine.create fails), so this manager is a plain stand-in: it keeps the call's
 * settings and room, logs each step, and no remote stream ever arrives. StreamPublisherCallback
 * is the event handler the engine would call.
 */
public class StreamPublisher implements VideoUploadListener {
    /**
     * Log file in the external storage root. collectLogFiles renames it along with agora-rtc_N.log
     * files.
     */
    public static final String logFilePath = Environment.getExternalStorageDirectory() + File.separator + "agora-rtc.log";
    public static StreamPublisher mClient;
    public VideoChatPresenter.ZegoRoomListener mListener;
    public boolean speakerEnabled = true;
    public boolean builtInSpeakerOn = true;
    public boolean isFrontCam = true;
    public boolean videoEnabled;
    public boolean cameraEnabled = true;
    /** The channel joined by loginRoom, or null outside a call. */
    public String roomId;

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

    @Override
    public void setEventListener(VideoChatPresenter.ZegoRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enabled) {
        builtInSpeakerOn = enabled;
    }

    @Override
    public void setFrontCam(boolean front) {
        isFrontCam = front;
    }

    @Override
    public void enableVideo() {
        videoEnabled = true;
    }

    @Override
    public void enableCamera(boolean enabled) {
        cameraEnabled = enabled;
    }

    @Override
    public void loginRoom(String roomId, int role) {
        Logger.i("VideoChat", "loginRoom channel=" + roomId);
        this.roomId = roomId;
    }

    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        roomId = null;
    }
}
