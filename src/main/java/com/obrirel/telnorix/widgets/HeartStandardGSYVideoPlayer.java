/*
 * Extends the GSY video player so that a double tap first notifies an optional DoubleUpListener
 * and then floats a heart over the video near the finger. showLoveAnimation adds a new LoveView
 * child and builds ten property animators through the static factory helpers. It starts them
 * together in one AnimatorSet with staggered start delays and hands the view to a
 * HeartAnimatorListener. Each double tap creates its own view and animator set, so several hearts
 * can be on screen at once.
 */
package com.obrirel.telnorix.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Random;

import app.ui.dialog.heart.HeartAnimatorListener;
import app.ui.dialog.heart.HeartInterpolator;

public class HeartStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Candidate tilt angles in degrees; one is picked at random for each heart.
     */
    public float[] num = {-30f, -20f, 0f, 20f, 30f};

    public DoubleUpListener doubleUpListener;

    public interface DoubleUpListener{
        void onDoubleUp();
    }

    public HeartStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public HeartStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDoubleUp(DoubleUpListener doubleUpListener){
        this.doubleUpListener = doubleUpListener;
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {
        // The listener is optional; without one, only the heart animation runs.
        if (doubleUpListener != null){
            doubleUpListener.onDoubleUp();
        }
        showLoveAnimation(e);
    }

    /**
     * Adds a heart at the touch position and animates it upwards until it fades out.
     */
    public final void showLoveAnimation(MotionEvent e) {

        final LoveView loveView = new LoveView(getContext());
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 400);
        // Margins come from raw screen coordinates: a touch at raw (500, 1200) gives leftMargin
        // 350 and topMargin 600, placing the 400 by 400 view up and to the left of the finger.
        layoutParams.leftMargin = (int) e.getRawX() - 150;
        layoutParams.topMargin = (int) e.getRawY() - 600;
        loveView.setLayoutParams(layoutParams);
        // Starts at double size to match the first value of the scale animators below.
        loveView.setScaleX(2);
        loveView.setScaleY(2);

        addView(loveView);

        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = createPropertyAnimator(loveView, "scaleX", 2f, 2.8f, 400, 0);
        ObjectAnimator animator2 = createPropertyAnimator(loveView, "scaleY", 2f, 2.8f, 400, 0);
        ObjectAnimator animator3 = createPropertyAnimator(loveView, "scaleX", 2.8f, 2f, 150, 150);
        ObjectAnimator animator4 = createPropertyAnimator(loveView, "scaleY", 2.8f, 2f, 150, 150);
        // A zero duration with a single target value snaps the rotation straight to the randomly
        // chosen angle.
        ObjectAnimator animator5 = createRotationAnimator(loveView, 0, 0, num[new Random().nextInt(num.length)]);
        ObjectAnimator animator6 = createAlphaAnimator(loveView, 0f, 1f, 100, 0);
        ObjectAnimator animator7 = createTranslationAnimator(loveView, 0, -600, 800, 400);
        ObjectAnimator animator8 = createAlphaAnimator(loveView, 1f, 0f, 300, 400);
        ObjectAnimator animator9 = createPropertyAnimator(loveView, "scaleX", 2f, 2.8f, 500, 400);
        ObjectAnimator animator10 = createPropertyAnimator(loveView, "scaleY", 2f, 2.8f, 500, 400);
        // All ten animators begin with the set, so timing comes only from their start delays. The
        // heart fades in over 0 to 100 ms and scales 2 to 2.8 over 0 to 400 ms, with a shrink from
        // 2.8 back to 2 scheduled for 150 to 300 ms. It then rises 600 px over 400 to 1200 ms,
        // fades out by 700 ms and scales 2 to 2.8 again until 900 ms.
        animatorSet.play(animator1).with(animator2).with(animator5).with(animator6).with(animator3).with(animator4)
                .with(animator7).
                with(animator8).with(animator9).with(animator10);
        animatorSet.start();
        animatorSet.addListener(new HeartAnimatorListener(this, loveView));
    }

    public static ObjectAnimator createTranslationAnimator(View target, float start, float end, long duration,
                                                           long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createAlphaAnimator(View target, float start, float end, long duration,
                                                     long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createPropertyAnimator(View target, String propertyName, float start, float end,
                                                        long duration, long startDelay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * With one value the animator runs from the view's current rotation to that value; unlike the
     * other helpers it uses HeartInterpolator instead of a linear interpolator.
     */
    public static ObjectAnimator createRotationAnimator(View target, long duration, long startDelay, float... value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", value);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new HeartInterpolator());
        return animator;
    }

}
