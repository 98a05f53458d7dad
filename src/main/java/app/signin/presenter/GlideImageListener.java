/*
 * Glide request listener for sign-in images. Both callbacks return false, which tells Glide the
 * event was not consumed, so Glide goes on to update the target as usual.
 */
package app.signin.presenter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

public class GlideImageListener implements RequestListener<Drawable> {
    public final TelnorixSignIn signIn;

    public GlideImageListener(final TelnorixSignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
