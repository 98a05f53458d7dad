package app.mvp.prizewheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import app.dialog.WheelCallback;
import app.dialog.DialogUtils;

public class WheelImageListener implements WheelCallback {

    public final SignInActivity activity;

    public WheelImageListener(SignInActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onImageClick(ImageView target) {
        SignInActivity.startSpin(activity);

    }
    @Override
    public void onSpinError(int what, String message) {
        // The wheel has stopped, so the spin is over. If a prize was already drawn, its dialog is
        // shown with that prize's wheelCount.
        SignInActivity.setPrizeRunning(activity, false);
        if (SignInActivity.getLastPrize(activity) != null) {
            DialogUtils.showPrizeDialog(activity, SignInActivity.getLastPrize(activity), SignInActivity.getLastPrize(activity).wheelCount);
        }
    }
    @Override
    public void onAnimationEnd(ValueAnimator animation) {

    }
}
