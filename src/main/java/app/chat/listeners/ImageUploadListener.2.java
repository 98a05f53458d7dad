/*
 * Follows one S3 image upload that LiLeChat tied to a message through its time value. On
 * completion it joins the bucket and the image file name into a path and writes that path into the
 * local temporary message. It then sends an IMAGE message with the same path through the
 * presenter. On error it marks that message with status 1, and progress updates are ignored.
 */
package app.chat.listeners;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.module.im.net.message.ChatMsgType;

public class ImageUploadListener implements TransferListener {

    private final LiLeChat chat;

    private final TransferObserver observer;

    /**
     * Used both to find the temporary message and as the sent bean's timestamp, so both updates
     * refer to the same message.
     */
    private final long time;

    public ImageUploadListener(LiLeChat chat, TransferObserver observer, long time) {
        this.chat = chat;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        if (state == TransferState.COMPLETED) {
            String bucket = observer.getBucket();
            // The name is read from the chat's current image file when the upload completes, not
            // from the observer. For example, bucket "b" and file "x.jpg" give "b/x.jpg".
            String name = LiLeChat.getImageFile(chat).getName();
            String path = bucket + "/" + name;
            Log.d(LiLeChat.getTagName(chat), "onStateChanged: " + path);
            LiLeChat.updateTempMsgFor(chat, time, path);
            SendTextBean bean = new SendTextBean();
            bean.msgBody = path;
            bean.msgType = ChatMsgType.MsgType.IMAGE.getValue();
            bean.aid = LiLeChat.getChatAid(chat);
            bean.timestamp = time;
            LiLeChat.getPresenter(chat).sendText(bean);
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {
        // On upload failure, the message keyed by this time gets an empty path and status 1.
        LiLeChat.updateMsgStatusFor(chat, time, "", 1);
    }
}
