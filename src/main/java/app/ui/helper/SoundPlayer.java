package app.ui.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.util.log.Logger;

/**
 * Records voice messages (AAC, in the cache's "audioCache" folder, which the settings' cache
 * clean removes) and plays one voice message at a time.
 */
public final class SoundPlayer {

    /** Called when a played message reaches its end. */
    public interface OnPlayCompleteListener {
        void onComplete(MediaPlayer mediaPlayer);
    }

    /** Receives the recording's loudness in decibels every 100 ms. */
    public interface OnVolumeListener {
        void onVolume(double decibels);
    }

    private static final String TAG = "SoundPlayer";
    private static final long VOLUME_INTERVAL_MS = 100;
    private static SoundPlayer sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;
    private OnVolumeListener volumeListener;
    private MediaPlayer player;
    private String playingPath;

    private SoundPlayer() {
    }

    public static synchronized SoundPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPlayer();
        }
        return sInstance;
    }

    /** A new file path for a recording. */
    public String createRecordPath(Context context) {
        File dir = new File(context.getCacheDir(), "audioCache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
    }

    /** Starts recording into path; a running recording is dropped first. */
    public void startRecording(String path, OnVolumeListener listener) {
        cancel();
        recordPath = path;
        volumeListener = listener;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            handler.postDelayed(volumeTask, VOLUME_INTERVAL_MS);
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "record start failed " + e);
            releaseRecorder();
        }
    }

    /** Stops the recording and keeps the file; returns its length in whole seconds (0 if none). */
    public int complete() {
        if (recorder == null) {
            return 0;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        releaseRecorder();
        return seconds;
    }

    /** Stops the recording and deletes its file. */
    public void cancel() {
        if (recorder == null) {
            return;
        }
        releaseRecorder();
        if (recordPath != null) {
            new File(recordPath).delete();
        }
    }

    /** Plays a voice message (a file path or URL), stopping the one playing. */
    public void play(String path, OnPlayCompleteListener listener) {
        stop();
        player = new MediaPlayer();
        playingPath = path;
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) {
                    listener.onComplete(mp);
                }
            });
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.e(TAG, "play failed " + e);
            stop();
        }
    }

    public boolean isPlaying(String path) {
        return player != null && TextUtils.equals(path, playingPath);
    }

    /** Stops playback. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPath = null;
    }

    /** Stops playback and drops an unfinished recording, for a chat screen that closes. */
    public void release() {
        stop();
        cancel();
    }

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            if (volumeListener != null && amplitude > 0) {
                volumeListener.onVolume(20 * Math.log10(amplitude));
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    private void releaseRecorder() {
        handler.removeCallbacks(volumeTask);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then empty.
        }
        recorder.release();
        recorder = null;
    }
}
