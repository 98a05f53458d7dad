/*
 * Glide request listener whose two hooks both return false, so it never consumes an event.
 */
package app.mvp.prizewheel;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class WheelImageRequestListener implements RequestListener<Drawable> {

    public final SignInActivity activity;

    public WheelImageRequestListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide go on to deliver the resource to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide and the target's own onLoadFailed.
        return false;
    }
}
