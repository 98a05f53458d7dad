package app.videochat.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.loader.request.target.BitmapTarget;
import app.image.loader.request.transition.ResourceReadyCallback;

/**
 * Puts the loaded bitmap into the activity's status icon rather than into a passed-in view.
 */
public class PosterImageTarget extends BitmapTarget<Bitmap> {
    public final BaseVideoChatActivity activity;

    public PosterImageTarget(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable ResourceReadyCallback<? super Bitmap> glideAnimation) {
        activity.statusIcon.setImageBitmap(resource);
    }
}
