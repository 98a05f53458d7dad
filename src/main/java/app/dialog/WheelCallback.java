package app.dialog;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Told what the prize wheel (WheelSurfView) does.
 */
public interface WheelCallback {

    /**
     * The spin animation has finished.
     */
    void onAnimationEnd(ValueAnimator animator);

    /**
     * The wheel has stopped at flag, the 1-based position; info is the text of that prize.
     */
    void onSpinError(int flag, String info);

    /**
     * The start button in the middle of the wheel was tapped.
     */
    void onImageClick(ImageView view);
}
