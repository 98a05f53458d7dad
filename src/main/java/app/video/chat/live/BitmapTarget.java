package app.video.chat.live;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.loader.request.target.ImageTarget;
import app.image.loader.request.transition.ResourceReadyCallback;

public class BitmapTarget extends ImageTarget<Bitmap> {

    public final BaseVideoChatActivity activity;

    public BitmapTarget(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable ResourceReadyCallback<? super Bitmap> isFirstResource) {

        activity.iconImage.setImageBitmap(resource);
    }
}
