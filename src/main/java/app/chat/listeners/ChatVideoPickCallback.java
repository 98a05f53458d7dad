/*
 * On grant, opens the system content picker limited to openable video through a chooser, started
 * for a result. On denial, shows PermissionHelper's confirm dialog with a message formatted with
 * the app name.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.util.List;

import tv.danmaku.ijk.media.exo.R;

import app.ui.helper2.PermissionHelper;
import app.permission.PermissionCallback;

public class ChatVideoPickCallback implements PermissionCallback {

    public final TelnorixChat chat;

    public ChatVideoPickCallback(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        AlertDialog.Builder dialog = PermissionHelper.createConfirmDialog(chat);
        String message = chat.getString(2131755559,
                chat.getString(R.string.app_name)
        );
        dialog.setMessage(message).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE restricts the picker to content that can be opened as a stream through
        // a ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // The pick comes back to the chat screen's onActivityResult with request code 3, which is
        // how that result is told apart from others.
        chat.startActivityForResult(
                Intent.createChooser(intent, chat.getString(2131755666)),
                3);
    }
}
