/*
 * Chains a second animation onto a HeartImageView: when the animation it listens to ends, it
 * starts a one-second set that shrinks the heart from 1.2x to full size around its center while
 * fading it from 30% to full opacity.
 */
package app.ui.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.obrirel.telnorix.widgets.widgetsa.HeartImageView;

public class HeartAnimationListener implements Animation.AnimationListener {
    public final HeartImageView imageView;

    public HeartAnimationListener(HeartImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passing true shares the set's interpolator, so the DecelerateInterpolator set below
        // drives both the scale and the fade.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(1000);

        animationSet.setInterpolator(new DecelerateInterpolator());

        // Dropping the transform at the end causes no jump, because the set already finishes at
        // scale 1 and alpha 1.
        animationSet.setFillAfter(false);

        imageView.startAnimation(animationSet);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
