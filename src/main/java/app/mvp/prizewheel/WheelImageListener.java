package app.mvp.prizewheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import app.client.core.dialog.AnimationListener;
import app.dialog.DialogUtils;

public class WheelImageListener implements AnimationListener {

    public final SignInActivity activity;

    public WheelImageListener(SignInActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onImageReady(ImageView target) {
        SignInActivity.startSpin(activity);

    }
    @Override
    public void onError(int what, String message) {
        // On failure the spin stops. If a prize was already drawn, its dialog is shown with that
        // prize's wheelCount.
        SignInActivity.setPrizeRunning(activity, false);
        if (SignInActivity.getLastPrize(activity) != null) {
            DialogUtils.showPrizeDialog(activity, SignInActivity.getLastPrize(activity), SignInActivity.getLastPrize(activity).wheelCount);
        }
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
}
