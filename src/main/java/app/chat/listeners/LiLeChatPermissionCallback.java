/*
 * When permissions are denied, shows PermissionHelper's settings dialog with a message made by
 * formatting one string resource with another. A grant does nothing here.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.ui.util.PermissionHelper;
import app.permission.PermissionCallback;

public class LiLeChatPermissionCallback implements PermissionCallback {
    public final LiLeChat chat;

    public LiLeChatPermissionCallback(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> list) {
        PermissionHelper.createSettingsDialog(chat)
                .setMessage(chat.getString(2131755655, chat.getString(2131755036)))
                .show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> list) {

    }
}
