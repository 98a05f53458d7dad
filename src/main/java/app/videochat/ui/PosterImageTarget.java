/*
 * A Glide bitmap target that shows each loaded bitmap in the activity's status icon and ignores
 * any transition Glide supplies.
 */
package app.videochat.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PosterImageTarget extends SimpleTarget<Bitmap> {
    public final BaseVideoChatActivity activity;

    public PosterImageTarget(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
        // The status icon is read from the activity when the bitmap arrives, not captured at
        // construction.
        activity.statusIcon.setImageBitmap(resource);
    }
}
