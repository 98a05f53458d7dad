/*
 * Handles the permission result that precedes taking a picture in LiLeChat. A denial opens a
 * settings dialog with a formatted message. A grant creates the image file and only then starts
 * the picture capture.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;

public class LiLeChatPermissionCallback2 implements
		PermissionCallback {
	public final LiLeChat chat;
	
	public LiLeChatPermissionCallback2(LiLeChat liLeChat) {
			this.chat = liLeChat;
	}
	@Override
	public void onPermissionDenied(@NonNull List<String> noGranted) {
		PermissionHelper.createSettingsDialog(this.chat).setMessage(this.chat.getString(2131755651, new Object[]{this.chat.getString(2131755036)})).show();
	}
	@Override
	public void onPermissionGranted(@NonNull List<String> granted) {
			LiLeChat.createImageFileFor(this.chat);
			LiLeChat.takePictureFor(this.chat);
		}
}
