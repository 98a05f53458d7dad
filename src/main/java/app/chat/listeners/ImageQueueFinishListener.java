/*
 * Plays queued GIF files one after another. When a preview finishes, the animated view is hidden,
 * the first pending file is dropped, and the new first file is previewed if any remain. Both
 * emptiness checks keep an empty list from throwing on remove or get.
 */
package app.chat.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;
import com.obrirel.telnorix.widgets.AnimatedImageView;

import java.io.File;

public class ImageQueueFinishListener implements AnimatedImageView.OnFinishedListener {

    private final TelnorixChat chat;

    public ImageQueueFinishListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onFinished() {
        chat.animatedImage.clearAnimation();
        chat.animatedImage.setVisibility(View.INVISIBLE);
        if (!TelnorixChat.getPendingFiles(chat).isEmpty()) {
            TelnorixChat.getPendingFiles(chat).remove(0);
        }
        if (!TelnorixChat.getPendingFiles(chat).isEmpty()) {
            TelnorixChat.showGifPreviewFor(chat, (File) TelnorixChat.getPendingFiles(chat).get(0));
        }
    }
}
