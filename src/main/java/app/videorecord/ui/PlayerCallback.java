/*
 * GSYVideoPlayer callback that keeps the library's default handling of each player event and then
 * sets the record's video player view to VISIBLE, reaching the player through the consumer's
 * record.
 */
package app.videorecord.ui;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.record.record.TelnorixVideoRecord;

import app.ui.util.ViewUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class PlayerCallback extends GSYSampleCallBack {
        public final PlaybackStartConsumer consumer;

        public PlayerCallback(PlaybackStartConsumer consumer) {
            this.consumer = consumer;
        }

        @Override
        public void onPlayerEvent(String url, Object... objects) {
            super.onPlayerEvent(url, objects);
            ViewUtils.setVisibility(TelnorixVideoRecord.accessVideoPlayer(consumer.record), View.VISIBLE);
        }
    }
