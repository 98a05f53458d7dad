/*
 * Glide target that puts the loaded bitmap straight into the chat screen's avatar view. Built
 * without a size, SimpleTarget requests the original image size. Load failures and clears use
 * SimpleTarget's defaults, so no avatar change happens on them.
 */
package app.chat.listeners;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class LiLeChatBitmapTarget extends SimpleTarget<Bitmap> {

    public final LiLeChat chat;

    public LiLeChatBitmapTarget(LiLeChat chat) {
        this.chat = chat;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> callback) {
        chat.avatarView.setImageBitmap(resource);
    }
}
