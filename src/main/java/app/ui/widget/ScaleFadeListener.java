/*
 * When the animation it listens to ends, starts a second one-second animation on the image view.
 * It shrinks the view from 1.2x to normal size around its centre while fading it from 30% to full
 * opacity.
 */
package app.ui.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public final class ScaleFadeListener implements Animation.AnimationListener {

    public final ImageView imageView;

    public ScaleFadeListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // true makes both child animations share the set's decelerate interpolator rather than
        // each using its own.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.2f, 1.0f,
                1.2f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new DecelerateInterpolator());
        // Leaves no transform after it ends, so the view returns to its own appearance.
        animationSet.setFillAfter(false);
        imageView.startAnimation(animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
