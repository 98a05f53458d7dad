/*
 * Answers the video-permission request for LiLeChat. A denial shows a settings dialog whose
 * message embeds another string. A grant opens a chooser for openable video content, and the
 * result is delivered to the screen with request code 3.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.permission.PermissionCallback;
import app.ui.util.PermissionHelper;

public class VideoPickPermissionCallback
  implements PermissionCallback
{
	public final LiLeChat chat;
	public VideoPickPermissionCallback(LiLeChat liLeChat) {
		this.chat = liLeChat;
	}
  @Override
  public void onPermissionDenied(@NonNull List<String> noGranted)
  {
    PermissionHelper.createSettingsDialog(this.chat).setMessage(this.chat.getString(2131755511, new Object[] { chat.getString(2131755036) })).show();
  }
  
  @Override
  public void onPermissionGranted(@NonNull List<String> granted)
  {
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("video/*");
    intent.setAction("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    // The chat screen must handle request code 3 in its activity result handling to receive the
    // picked video.
    chat.startActivityForResult(Intent.createChooser(intent, this.chat.getString(2131755613)), 3);
  }
}
