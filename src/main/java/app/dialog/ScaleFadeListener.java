/*
 * When the animation it listens to ends, starts a one-second animation on the image. The animation
 * shrinks the image from 1.2 times to normal size about its centre while fading it from 0.3 to
 * full opacity, slowed by a decelerate interpolator. Start and repeat events are ignored.
 */
package app.dialog;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 缩放淡入动画监听器
 * 动画结束时为图片播放缩放淡入动画
 */
public final class ScaleFadeListener implements Animation.AnimationListener {

    public final ImageView imageView;

    public ScaleFadeListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // true makes both child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);

        // Pivots at 0.5 of the view's own width and height, so the scaling is centred.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        animationSet.addAnimation(alphaAnimation);

        // A duration set on the set is pushed to each child, so the scale and the fade run
        // together.
        animationSet.setDuration(1000);

        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        animationSet.setInterpolator(interpolator);
        // Without fill-after the view returns to its untransformed state, which equals the last
        // frame here (scale 1, alpha 1).
        animationSet.setFillAfter(false);

        imageView.startAnimation(animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
