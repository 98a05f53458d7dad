/*
 * Follows one S3 upload of a recorded voice file for LiLeChat, using the capture time as the key
 * of the temporary chat message. A failed transfer marks that message with status 1. A completed
 * transfer writes the remote path into it and sends a voice message through the presenter with
 * that path, the same timestamp and the voice metadata.
 */
package app.chat.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.obrirel.telnorix.model.VoiceMsgInfo;
import com.obrirel.telnorix.model.bean.SendTextBean;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.module.im.net.message.ChatMsgType;
import app.ui.util.FileUtil;
import app.util.log.Logger;

public class VoiceUploadListener2 implements TransferListener {
	public final LiLeChat chat;
	
	public final TransferObserver observer;
	public final String path;
	public final long time;
	public final String voiceMeta;
	
	
	public VoiceUploadListener2(LiLeChat liLeChat,
			TransferObserver transferObserver, String path2, long l,
			String metaData) {
		this.chat = liLeChat;
		this.observer = transferObserver;
		this.path = path2;
		this.time = l;
		this.voiceMeta = metaData;
	}
	@Override
	public void onError(int id, Exception exception) {
		LiLeChat.updateMsgStatusFor(chat, time, "", 1);
	}
	@Override
	public void onStateChanged(int id, TransferState state) {
	    // Only this observer's transfer reaching COMPLETED sends anything. Every other id or state
	    // is just logged below.
	    if ((id == observer.getId()) && (state == TransferState.COMPLETED)) {
	      // Example: bucket "voice" with a local file named a.aac gives "voice/a.aac"; the local
	      // directory is dropped.
	      String remotePath = observer.getBucket() + "/" + FileUtil.getFile(chat, path).getName();
	      LiLeChat.updateTempMsgFor(chat, time, remotePath);
	      
	      SendTextBean bean = new SendTextBean();
	      bean.msgBody = remotePath;
	      bean.aid = LiLeChat.getChatAid(chat);
	      // Reuses the timestamp passed to updateTempMsgFor just above.
	      bean.timestamp = time;
	      bean.msgType = ChatMsgType.MsgType.VOICE.getValue();
	      bean.msgInfo = new VoiceMsgInfo(voiceMeta);
	      LiLeChat.getPresenter(chat).sendText(bean);
	    }
	    Logger.d(LiLeChat.getTagName(chat), "onStateChanged: " + id + ", " + state);
		
	}
	  @Override
	  public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
	  {
	  }
}
