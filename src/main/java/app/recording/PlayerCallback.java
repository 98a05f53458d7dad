/*
 * Player callback that makes the video player visible once its media is prepared, and keeps the
 * base class's handling through the super call.
 */
package app.recording;

import android.view.View;

import app.ui.util.ViewUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class PlayerCallback extends GSYSampleCallBack {

    public final PlayVideoConsumer consumer;

    public PlayerCallback(PlayVideoConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        ViewUtils.setVisibility(consumer.activity.videoPlayer, View.VISIBLE);
    }
}
