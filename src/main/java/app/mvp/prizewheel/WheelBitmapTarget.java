/*
 * Glide target for one prize's wheel image. Each loaded bitmap is stored on its WheelConfig and
 * counted on the activity, and the wheel is built once every prize in the activity's config has
 * reported in.
 */
package app.mvp.prizewheel;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.model.response.CheckInConfigResponse;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WheelBitmapTarget extends SimpleTarget<Bitmap> {
    public final SignInActivity activity;
    public final CheckInConfigResponse.WheelConfig wheelConfig;

    public WheelBitmapTarget(SignInActivity activity, CheckInConfigResponse.WheelConfig wheelConfig) {
        this.activity = activity;
        this.wheelConfig = wheelConfig;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A bitmap that arrives after the activity is destroyed is dropped before it is counted or
        // stored.
        if (activity.isDestroyed()) {
            return;
        }
        SignInActivity.incrementLoadedCount(activity);
        wheelConfig.mBitmap = resource;
        // The count is compared for equality. With 8 prizes, only the eighth accepted callback
        // triggers buildWheelConfigFor, and a ninth would not trigger it again.
        if (SignInActivity.getLoadedCount(activity) == SignInActivity.getConfig(activity).prizelist.size()) {
            SignInActivity.buildWheelConfigFor(activity);
        }
    }
}
