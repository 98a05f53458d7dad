/*
 * Handles the result of the storage-permission request made by LiLeChat. When access is granted,
 * it prepares the chat's image file and opens the system chooser for any openable image. It uses
 * request code 2, so the chat's activity-result handling can tell this result apart. When access
 * is denied, it shows a dialog that points the user to the app settings.
 */
package app.chat.listeners;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.ui.util.PermissionHelper;
import com.obrirel.telnorix.R;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import java.util.List;

import app.permission.PermissionCallback;

// 權限監聽類
public class ChatPermissionListener implements PermissionCallback {
    private final LiLeChat chat;

    public ChatPermissionListener(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public void onGranted(@NonNull List<String> grantedPermissions) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        LiLeChat.createImageFileFor(chat);
        chat.startActivityForResult(Intent.createChooser(i, chat.getString(R.string.zm_errno_select_pic)), 2);
    }


    @Override
    public void onDenied(@NonNull List<String> deniedPermissions) {
        AlertDialog.Builder builder = PermissionHelper.createSettingsDialog(chat);
        // The denial message is filled in with the name of the external-storage permission.
        builder.setMessage(chat.getString(R.string.gallery_permission_denied, chat.getString(R.string.external_storage)));
        builder.show();
    }
}
