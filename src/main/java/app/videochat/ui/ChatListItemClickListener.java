package app.videochat.ui;

import android.view.View;

import com.obrirel.telnorix.widgets.AnimatedImageView;

import java.io.File;

/**
 * Plays the queued gift animations one after another: when one ends, it is dropped from the
 * queue and the next one starts.
 */
public class ChatListItemClickListener implements AnimatedImageView.OnFinishedListener {
    public final BaseVideoChatActivity activity;

    public ChatListItemClickListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.giftAnimView.clearAnimation();
        activity.giftAnimView.setVisibility(View.INVISIBLE);
        // The head of the queue is the file that just played.
        if (!BaseVideoChatActivity.getPendingGiftFiles(activity).isEmpty()) {
            BaseVideoChatActivity.getPendingGiftFiles(activity).remove(0);
        }
        if (!BaseVideoChatActivity.getPendingGiftFiles(activity).isEmpty()) {
            BaseVideoChatActivity.callShowGiftAnimation(activity, (File) BaseVideoChatActivity.getPendingGiftFiles(activity).get(0));
        }
    }
}
