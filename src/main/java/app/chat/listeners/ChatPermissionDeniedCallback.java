/*
 * Permission callback that reacts only to denial. It shows PermissionHelper's confirm dialog with
 * a message built from a string resource formatted with the app name; a grant does nothing.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.util.List;

import tv.danmaku.ijk.media.exo.R;

import app.ui.helper2.PermissionHelper;
import app.permission.PermissionCallback;

public class ChatPermissionDeniedCallback implements PermissionCallback {

    public final TelnorixChat chat;

    public ChatPermissionDeniedCallback(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        AlertDialog.Builder dialog = PermissionHelper.createConfirmDialog(chat);
        // app_name is read from the imported R class, not from one in this package.
        String message = chat.getString(2131755708, chat.getString(R.string.app_name));
        dialog.setMessage(message).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {

    }
}
