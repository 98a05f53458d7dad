/*
 * Video player that, on a double tap, notifies an optional listener and pops a heart at the tap
 * point. touchDoubleUp calls the listener first and then showLove, which adds a LoveView child and
 * drives it through one AnimatorSet. The static factories build each part of that set by wrapping
 * ObjectAnimator with a duration, a start delay and an interpolator. The set also gets a
 * RemoveViewOnEndListener built from the player and the heart view.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.obrirel.telnorix.widgets.LoveView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Random;

import app.ui.widget.LinearInterpolator2;
import app.ui.widget.RemoveViewOnEndListener;

public class HeartStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Optional, and when it is null a double tap still shows the heart.
     */
    public DoubleUpListener alertDialogClick;
    /**
     * Rotation angles in degrees; showLove picks one at random for each heart, so successive
     * hearts can tilt differently.
     */
    public float[] num = {-30, -20, 0, 20, 30};


    public HeartStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public HeartStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public HeartStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDoubleUp(DoubleUpListener listener){
        this.alertDialogClick = listener;
    }

    /**
     * Overrides the player's double-tap hook, and the listener runs before the heart view is
     * added.
     */
    @Override
    public void touchDoubleUp(MotionEvent e) {
        if (alertDialogClick != null) {
            alertDialogClick.onDoubleUp();
        }
        showLove(e);
    }

    /** 展示点赞 view*/
    public final void showLove(MotionEvent event){
        // The view is 400 by 400 pixels and starts at scale 2, so it draws about 800 pixels wide
        // around its center.
        LoveView loveView = new LoveView(getContext());
        // 设置爱心大小的宽高
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(400, 400);
        // Margins come from raw screen coordinates shifted by 150 and 600, so a tap at (500, 900)
        // puts the view's top-left corner at (350, 300).
        layoutParams.leftMargin = (int) (event.getRawX()) - 150;
        layoutParams.topMargin = (int) (event.getRawY()) - 600;
        loveView.setLayoutParams(layoutParams);
        loveView.setScaleX(2);
        loveView.setScaleY(2);
        addView(loveView);

        AnimatorSet animatorSet = new AnimatorSet();
        // All animators start together and are staggered by their delays. From 0 to 400 ms the
        // heart scales from 2 to 2.8, it turns to the chosen angle at once, and it fades in over
        // the first 100 ms. From 150 to 300 ms it scales from 2.8 back to 2. From 400 ms it rises
        // 600 pixels over 800 ms, fades out by 700 ms and scales from 2 to 2.8 by 900 ms, so the
        // set lasts 1200 ms.
        animatorSet.play(propertyAnimator(loveView, "scaleX", 2, 2.8f, 400,0))
                .with(propertyAnimator(loveView, "scaleY", 2, 2.8f, 400,0))
                .with(rotationAnimator(loveView, 0, 0, num[new Random().nextInt(num.length)]))
                .with(alphaAnimator(loveView, 0, 1, 100,0))
                .with(propertyAnimator(loveView, "scaleX", 2.8f, 2, 150,150))
                .with(propertyAnimator(loveView, "scaleY", 2.8f, 2, 150,150))
                .with(translationYAnimator(loveView, 0, -600, 800,400))
                .with(alphaAnimator(loveView, 1, 0, 300,400))
                .with(propertyAnimator(loveView, "scaleX", 2, 2.8f, 500,400))
                .with(propertyAnimator(loveView, "scaleY", 2, 2.8f, 500,400));
        animatorSet.start();
        animatorSet.addListener(new RemoveViewOnEndListener(this, loveView));
    }

    /**
     * 旋转动画
     * @param target 执行动画的目标控件
     * @param duration 动画的时长
     * @param delay 动画的延迟执行时间
     * @param values 动画执行区间的增量值
     */
    public static ObjectAnimator rotationAnimator(View target, long duration, long delay, float... values) {
        // With a single value, ObjectAnimator animates from the property's current value to that
        // value, and the duration of 0 that showLove passes applies the angle at once.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new LinearInterpolator2());
        return animator;
    }

    /**
     * 透明度动画
     * @param target 执行动画的目标控件
     * @param from 开始透明度
     * @param to 结束透明度
     * @param duration  动画总时长
     * @param delay 动画延迟时间
     */
    public static ObjectAnimator alphaAnimator(View target, float from, float to, long duration, long delay){
        // Used for both the fade-in and the fade-out, and the linear interpolator gives a constant
        // rate of change.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", from, to);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * 位移动画
     * @param target 执行动画的目标控件
     * @param from 开始位置
     * @param to 结束位置
     * @param duration  动画总时长
     * @param delay 动画延迟时间
     */
    public static ObjectAnimator translationYAnimator(View target, float from, float to, long duration, long delay){
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", from, to);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(delay);
        translationY.setDuration(duration);
        return translationY;
    }

    public static ObjectAnimator propertyAnimator(View target, String property, float from, float to, long duration, long delay){
        // The property name is resolved to a float setter on the target, which is why showLove
        // uses this one method for both scaleX and scaleY.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, property, from, to);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setStartDelay(delay);
        scaleX.setDuration(duration);
        return scaleX;
    }

    /**
     * Callback that touchDoubleUp fires on every double tap, before the heart animation starts.
     */
    public interface DoubleUpListener {
        void onDoubleUp();
    }
}
