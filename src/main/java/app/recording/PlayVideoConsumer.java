/*
 * Runs when the delay before playback fires: it dismisses the waiting dialog, then, if a recording
 * exists, loads it into the GSY player as a looping local file and starts it.
 */
package app.recording;

import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.functions.Consumer;

public class PlayVideoConsumer implements Consumer<Long> {

    public final VideoRecordActivity activity;

    public PlayVideoConsumer(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) {
        // This runs before the null check, so the dialog that startPlayback opened still closes
        // when there is no file.
        activity.onRequestComplete();
        if (activity.recordedFile != null) {
            GSYVideoType.setShowType(4);
            GSYVideoType.setRenderType(0);
            activity.videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            activity.videoPlayer.getCurrentPlayer().setLooping(true);
            activity.videoPlayer.setUp("file://" + activity.recordedFile.getAbsolutePath(), false, "");
            activity.videoPlayer.startPlayLogic();
            activity.videoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
            // The player stays hidden until PlayerCallback sees that it is prepared.
            activity.videoPlayer.setVideoAllCallBack(new PlayerCallback(this));
        }
    }
}
