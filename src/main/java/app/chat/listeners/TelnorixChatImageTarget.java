/*
 * Glide target that shows a loaded bitmap in the ImageView given at construction, the same as the
 * LiLeChat version but for TelnorixChat screens. Only success is handled, so a failed load leaves
 * the view as it was.
 */
package app.chat.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class TelnorixChatImageTarget extends SimpleTarget<Bitmap> {

    private final TelnorixChat chat;
    private final ImageView imageView;

    public TelnorixChatImageTarget(TelnorixChat chat, ImageView imageView) {
        super();
        this.chat = chat;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(bitmap);
    }
}
