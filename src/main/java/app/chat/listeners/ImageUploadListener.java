/*
 * Tracks one S3 image upload for the chat. On completion it builds the object path, points the
 * temporary message at it and sends an IMAGE message through the presenter. The time value ties
 * together the temporary message, the sent bean and the failure update, so all three refer to one
 * message.
 */
package app.chat.listeners;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import app.module.im.net.message.ChatMsgType;

public class ImageUploadListener implements TransferListener {

    public final TransferObserver observer;
    public final TelnorixChat chat;
    /**
     * This timestamp keys the message: the same value goes to updateTempMessage, bean.timestamp
     * and updateMessageStatusFor.
     */
    public final long time;

    public ImageUploadListener(TelnorixChat chat, TransferObserver observer, long time) {
        this.chat = chat;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // No id check, so any COMPLETED event reaching this listener sends the message. Progress
        // is ignored; an error marks the temporary message as failed.
        if (state == TransferState.COMPLETED) {
            // Example: bucket "media" and photo file "a.jpg" give "media/a.jpg". The name comes
            // from the chat's photo file when the upload completes, not from the observer's own
            // file path.
            String imageUrl = observer.getBucket()
                    + "/" + TelnorixChat.getPhotoFile(chat).getName();
            Log.d(TelnorixChat.getTag(chat), "onStateChanged: " + imageUrl);

            // The temporary message receives the URL before the send starts, using the same time
            // as its key.
            TelnorixChat.updateTempMessage(chat, time, imageUrl);

            SendTextBean bean = new SendTextBean();
            bean.msgBody = imageUrl;
            bean.msgType = ChatMsgType.MsgType.IMAGE.getValue();
            bean.aid = TelnorixChat.getChatAid(chat);
            bean.timestamp = time;

            TelnorixChat.getPresenter(chat).sendText(bean);
        }
    }


    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
        // Unlike completion, this path sends nothing to the presenter and only updates the message
        // with this timestamp.
        TelnorixChat.updateMessageStatusFor(chat, time, "", 1);
    }
}
