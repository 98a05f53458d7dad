/*
 * Shows a heart image with a pulse effect. showHeart raises the heartShowing flag and schedules
 * hideRunnable one second later. animateHeart grows the view 20% about its center while fading it
 * to 30% opacity. hideHeart drops the flag, clears the held animation state and cancels any
 * hideRunnable still pending. The static helpers let other classes start the animation and read
 * the flag.
 */
package com.obrirel.telnorix.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.ui.widget.HeartAnimationListener;
import app.dialog.HeartRefreshTask;

@SuppressLint("AppCompatCustomView")
public class HeartImageView extends ImageView {
    /**
     * Set only by showHeart and hideHeart, so it reports that state, not whether an animation is
     * actually running.
     */
    public boolean heartShowing;
    public Runnable hideRunnable = new HeartRefreshTask(this);

    public HeartImageView(Context context) {
        super(context);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showHeart() {
        heartShowing = true;
        // Each call queues another copy of the runnable; removeCallbacks in hideHeart drops every
        // pending copy.
        postDelayed(hideRunnable, 1000L);
    }

    public static void runAnimation(HeartImageView heartImageView) {
        heartImageView.animateHeart();
    }

    public static boolean isAnimating(HeartImageView heartImageView) {
        return heartImageView.heartShowing;
    }

    public final void animateHeart() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.2f,
                1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Keeps the view at 1.2 scale and 0.3 alpha after the 500 ms run, until clearAnimation in
        // hideHeart resets it.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new HeartAnimationListener(this));
        startAnimation(animationSet);
    }

    public void hideHeart() {
        heartShowing = false;
        clearAnimation();
        removeCallbacks(hideRunnable);
    }
}
