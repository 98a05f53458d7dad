/*
 * Glide target that writes each loaded bitmap into TelnorixChat's giftIcon. The view is read from
 * the chat when the bitmap arrives, so giftIcon must already be set by then.
 */
package app.chat.listeners;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class TelnorixChatBitmapTarget extends SimpleTarget<Bitmap> {

    private final TelnorixChat chat;

    public TelnorixChatBitmapTarget(TelnorixChat chat) {
        super();
        this.chat = chat;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        chat.giftIcon.setImageBitmap(bitmap);
    }

}
