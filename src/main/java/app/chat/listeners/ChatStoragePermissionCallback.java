/*
 * The callback holds the chat screen and calls its static helpers, so the screen that asked for
 * permission is the one that gets the dialog or the capture.
 */
package app.chat.listeners;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import java.util.List;

import tv.danmaku.ijk.media.exo.R;

import app.ui.helper2.PermissionHelper;
import app.permission.PermissionCallback;

/**
 * The chat's camera permission: a grant starts a capture, a denial shows an explanation dialog.
 */
public class ChatStoragePermissionCallback implements PermissionCallback {
    public final TelnorixChat chat;

    public ChatStoragePermissionCallback(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        AlertDialog.Builder dialog = PermissionHelper.createConfirmDialog(chat);
        // The message is a string resource formatted with app_name taken from the imported R
        // class.
        String message = chat.getString(2131755704, chat.getString(R.string.app_name));
        dialog.setMessage(message).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {
        // The image file step comes before takePicture, so the capture starts only after that step
        // has returned. ImageUploadListener later builds the uploaded image's path from the chat's
        // photo file name.
        TelnorixChat.createImageFile(chat);
        TelnorixChat.takePicture(chat);
    }
}
