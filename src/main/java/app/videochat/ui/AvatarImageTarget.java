/*
 * A Glide bitmap target that puts each loaded bitmap straight into the image view given at
 * construction.
 */
package app.videochat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AvatarImageTarget extends SimpleTarget<Bitmap> {
    public final BaseVideoChatActivity activity;
    public final ImageView imageView;

    public AvatarImageTarget(BaseVideoChatActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
        // Glide calls this once the bitmap is decoded, and any transition it passes in is ignored.
        imageView.setImageBitmap(resource);
    }
}
