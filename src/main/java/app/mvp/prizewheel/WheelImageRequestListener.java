package app.mvp.prizewheel;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;

import u38b2.u172b.u38db.u1e3c.u3a5a_2;
import u38b2.u172b.u38db.u1e3c.u38db.u1e3c_2;
import u38b2.u172b.u38db.u38b2.u38db_2;

/**
 * Both callbacks return false and do nothing else. The failure overload may receive a null
 * GlideException.
 */
public class WheelImageRequestListener implements u3a5a_2<Drawable> {

    public final SignInActivity activity;

    public WheelImageRequestListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean 㣛(Drawable resource, Object model, u1e3c_2<Drawable> target, u38db_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean 㣛(@Nullable GlideException e, Object model, u1e3c_2<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
