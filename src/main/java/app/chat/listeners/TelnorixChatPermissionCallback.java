/*
 * Gallery-permission result handler for the TelnorixChat screen. The picker it opens returns its
 * result to the screen's activity result handling with request code 2. On denial, the dialog
 * message is formatted with the app name as its argument.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.util.List;

import tv.danmaku.ijk.media.exo.R;

import app.permission.PermissionListener;
import app.ui.helper2.PermissionHelper;

/**
 * Gallery permission callback for TelnorixChat: a confirm dialog naming the app on denial,
 * otherwise an image picker.
 */
public class TelnorixChatPermissionCallback
  implements PermissionListener
{
  public final TelnorixChat chat;
  
  public TelnorixChatPermissionCallback(TelnorixChat telnorixChat)
  {
    this.chat = telnorixChat;
  }
  
  @Override
  public void onPermissionDenied(@NonNull List<String> list)
  {
    PermissionHelper.createConfirmDialog(this.chat).setMessage(this.chat.getString(2131755559, new Object[] { this.chat.getString(R.string.app_name) })).show();
  }
  
  @Override
  public void onPermissionGranted(@NonNull List<String> list)
  {
    // The image file is created before the picker is launched. The picked content arrives later,
    // through the screen's activity result with code 2.
    TelnorixChat.createImageFile(this.chat);
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.setType("image/*");
    // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream. The chooser
    // title comes from a string resource.
    intent.addCategory("android.intent.category.OPENABLE");
    this.chat.startActivityForResult(Intent.createChooser(intent, this.chat.getString(2131755697)), 2);
  }
}
