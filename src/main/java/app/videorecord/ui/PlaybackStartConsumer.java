/*
 * Rx consumer that, on any value, dismisses the loading dialog and, if a recording file exists,
 * plays that file in the GSY player on a loop. It hides the back and full-screen buttons, and a
 * PlayerCallback makes the player visible on its player events.
 */
package app.videorecord.ui;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.reactivex.functions.Consumer;

public class PlaybackStartConsumer implements Consumer<Long> {
    public final TelnorixVideoRecord record;

    public PlaybackStartConsumer(TelnorixVideoRecord record) {
        this.record = record;
    }

    @Override
    public void accept(Long aLong) {
        record.dismissLoadingDialog();
        // A null outputFile, as left by a failed startRecording, means only the dialog is
        // dismissed.
        if (record.outputFile != null) {
            // The show and render types are static GSYVideoType settings, so they are set before
            // setUp.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            GSYVideoType.setRenderType(GSYVideoType.TEXTURE);
            TelnorixVideoRecord.accessVideoPlayer(record).getBackButton().setVisibility(View.INVISIBLE);
            TelnorixVideoRecord.accessVideoPlayer(record).getCurrentPlayer().setLooping(true);
            TelnorixVideoRecord.accessVideoPlayer(record).setUp("file://" + record.outputFile.getAbsolutePath(), false, "");
            //auto play video.
            TelnorixVideoRecord.accessVideoPlayer(record).startPlayLogic();
            TelnorixVideoRecord.accessVideoPlayer(record).getFullscreenButton().setVisibility(View.INVISIBLE);
            TelnorixVideoRecord.accessVideoPlayer(record).setVideoAllCallBack(new PlayerCallback(this));
        }
    }
}
