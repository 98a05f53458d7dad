/*
 * Image view that plays a one-shot heart animation and tracks a pulse state. startPulse sets the
 * running flag and schedules pulseRunnable for one second later, while stopPulse clears the flag,
 * cancels the current view animation and removes the pending runnable. The static helpers
 * triggerHeartAnimation and isRunning let code outside the class call animateHeart and read the
 * flag.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ui.widget.HeartAnimationListener;
import app.ui.widget.PulseRunnable;

@SuppressLint({"AppCompatCustomView"})
public class HeartImageView extends ImageView {
    // Set to true by startPulse and to false by stopPulse, and read from outside through
    // isRunning.
    public boolean running;
    public Runnable pulseRunnable = new PulseRunnable(this);

    public HeartImageView(Context context) {
        super(context);
    }

    public static void triggerHeartAnimation(HeartImageView heartImageView) {
        heartImageView.animateHeart();
    }

    public HeartImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void startPulse() {
        this.running = true;
        // No animation starts in this method, so nothing changes on screen until the runnable runs
        // after the 1000 ms delay.
        postDelayed(this.pulseRunnable, 1000);
    }

    public void stopPulse() {
        this.running = false;
        clearAnimation();
        removeCallbacks(this.pulseRunnable);
    }

    public static boolean isRunning(HeartImageView heartImageView) {
        return heartImageView.running;
    }

    public final void animateHeart() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scale type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots grow the image by 20%
        // around its center while its alpha falls to 0.3.
        animationSet.addAnimation(new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.3f));
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // fillAfter keeps the enlarged, faded state after the 500 ms run instead of letting the
        // image snap back.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new HeartAnimationListener(this));
        startAnimation(animationSet);
    }
}
