package app.videochat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The vertical half of the gift count pulse: at its end the count's vertical scale goes back to 1,
 * as GiftRepeatAnimatorListener does for the horizontal one.
 */
public class ScaleYListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;

    public ScaleYListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.giftCountLayout.setScaleY(1);
        activity.giftCountLayout.requestLayout();
    }
}
