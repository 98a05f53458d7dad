/*
 * Glide load target that shows a finished bitmap in the video chat activity's icon image view,
 * ignoring the transition argument so no load animation is applied.
 */
package app.video.chat.live;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends SimpleTarget<Bitmap> {

    public final BaseVideoChatActivity activity;

    public BitmapTarget(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> isFirstResource) {

        // Runs when the load completes, so the activity's iconImage field must already be set by
        // then.
        activity.iconImage.setImageBitmap(resource);
    }
}
