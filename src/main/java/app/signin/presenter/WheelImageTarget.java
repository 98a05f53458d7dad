/*
 * Glide target that receives one prize image for the wheel. It stores the bitmap on its wheel
 * config and counts it on the sign-in screen. When the count equals the size of the prize list, it
 * asks the screen to set up the wheel.
 */
package app.signin.presenter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrirel.telnorix.model.response.CheckInConfigResponse;
import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

public class WheelImageTarget extends SimpleTarget<Bitmap> {
    public final CheckInConfigResponse.WheelConfig wheelConfig;
    public final TelnorixSignIn signIn;

    public WheelImageTarget(TelnorixSignIn signIn, CheckInConfigResponse.WheelConfig wheelConfig) {
        this.signIn = signIn;
        this.wheelConfig = wheelConfig;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // A screen that is already destroyed gets neither the count nor the bitmap.
        if (signIn.isDestroyed()) {
            return;
        }
        TelnorixSignIn.incrementLoadedCount(signIn);
        wheelConfig.mBitmap = resource;
        // Example: with eight prizes, the eighth delivered bitmap triggers setup. A load that
        // never reaches this method leaves the count below the size, so this path does not set up
        // the wheel.
        if (TelnorixSignIn.getLoadedCount(signIn) == TelnorixSignIn.getCheckInConfig(signIn).prizelist.size()) {
            TelnorixSignIn.performSetupWheel(signIn);
        }
    }
}
