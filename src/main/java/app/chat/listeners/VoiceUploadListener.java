/*
 * Follows one S3 transfer of a recorded voice file and turns its outcome into chat state. When the
 * transfer with the stored observer's id completes, the temporary message for this time gets a
 * bucket-plus-file-name body, and a voice bean with the same body and time is sent through the
 * presenter. On error, the message for this time gets status 1. Every state change is logged,
 * whichever transfer it belongs to.
 */
package app.chat.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import app.ui.helper.FileUtils;
import app.util.log.Logger;
import app.module.im.net.message.ChatMsgType;

public class VoiceUploadListener implements TransferListener {
    public final TelnorixChat chat;
    public final TransferObserver observer;
    public final String path;
    public final long time;
    public final String voiceFileName;

    public VoiceUploadListener(TelnorixChat chat, TransferObserver observer, String path, long time, String voiceFileName) {
        this.chat = chat;
        this.observer = observer;
        this.path = path;
        this.time = time;
        this.voiceFileName = voiceFileName;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Other transfer ids, and any state other than COMPLETED, only reach the log below.
        if (id == observer.getId() && state == TransferState.COMPLETED) {
            // Example: bucket "b" and a local path ending in "/rec/abc.aac" give "b/abc.aac"; only
            // the file name from the path is kept.
            String msgBody = observer.getBucket() + "/" + FileUtils.getFileFor(chat, path).getName();
            TelnorixChat.updateTempMessage(chat, time, msgBody);
            SendTextBean sendBean = new SendTextBean();
            sendBean.msgBody = msgBody;
            sendBean.aid = TelnorixChat.getChatAid(chat);
            sendBean.timestamp = time;
            sendBean.msgType = ChatMsgType.MsgType.VOICE.getValue();
            sendBean.msgInfo = new VoiceMsgInfo(voiceFileName);
            TelnorixChat.getPresenter(chat).sendText(sendBean);
        }
        Logger.d(TelnorixChat.getTag(chat), "onStateChanged: " + id + ", " + state);
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

    }

    @Override
    public void onError(int id, Exception ex) {
        // Applies status 1 and an empty string to the message stamped with this time.
        TelnorixChat.updateMessageStatusFor(chat, time, "", 1);
    }
}
