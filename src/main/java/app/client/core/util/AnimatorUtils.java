package app.client.core.util;

import android.animation.Animator;

import app.ui.helper.AnimatorHelper;

/**
 * The gift animators under the names the LiLe chat and call screens use; each one is
 * {@link AnimatorHelper}'s and is returned unstarted.
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** A float property (e.g. "scaleX") animated over values, repeated repeatCount more times. */
    public static Animator createPropertyAnimator(Object target, String property, long duration, int repeatCount, float... values) {
        return AnimatorHelper.animateProperty(target, property, duration, repeatCount, values);
    }

    public static Animator createRepeatAnimator(Object target, String property, long duration, int repeatCount, float... values) {
        return AnimatorHelper.animateProperty(target, property, duration, repeatCount, values);
    }

    /** translationX over values at once. */
    public static Animator createEnterAnimator(Object target, long duration, float... values) {
        return AnimatorHelper.translateXNoDelay(target, duration, values);
    }

    public static Animator createTranslationAnimator(Object target, long duration, float... values) {
        return AnimatorHelper.translateXNoDelay(target, duration, values);
    }

    /** translationX over values after delay. */
    public static Animator createMoveAnimator(Object target, long duration, long delay, float... values) {
        return AnimatorHelper.translateX(target, duration, delay, values);
    }

    public static Animator createSlideAnimator(Object target, long duration, long delay, float... values) {
        return AnimatorHelper.translateX(target, duration, delay, values);
    }

    /** alpha over values after delay. */
    public static Animator createFadeAnimator(Object target, long duration, long delay, float... values) {
        return AnimatorHelper.fadeAlpha(target, duration, delay, values);
    }
}
