package app.mvp.prizewheel;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrirel.telnorix.model.CheckInConfigResponse;

import u38b2.u172b.u38db.u1e3c.u38db.u43e6_2;
import u38b2.u172b.u38db.u1e3c.ub26.ub26_2;

/**
 * Stores one prize bitmap on its WheelConfig and builds the wheel once every prize has loaded.
 */
public class WheelBitmapTarget extends u43e6_2<Bitmap> {
    public final SignInActivity activity;
    public final CheckInConfigResponse.WheelConfig wheelConfig;

    public WheelBitmapTarget(SignInActivity activity, CheckInConfigResponse.WheelConfig wheelConfig) {
        this.activity = activity;
        this.wheelConfig = wheelConfig;
    }

    @Override
    public void 㣛(@NonNull Bitmap resource, @Nullable ub26_2<? super Bitmap> transition) {
        // Results that arrive after the activity is destroyed are dropped and not counted.
        if (activity.isDestroyed()) {
            return;
        }
        SignInActivity.incrementLoadedCount(activity);
        wheelConfig.mBitmap = resource;
        // This is equality, not >=. With 8 prizes the wheel is built on the eighth load only.
        if (SignInActivity.getLoadedCount(activity) == SignInActivity.getConfig(activity).prizelist.size()) {
            SignInActivity.buildWheelConfigFor(activity);
        }
    }
}
