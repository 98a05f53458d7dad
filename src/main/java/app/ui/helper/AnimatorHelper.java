/*
 * Builds ObjectAnimator instances that animate a float property of any target object through its
 * setter, setting duration, start delay and optionally a repeat count. The caller must still start
 * the returned Animator or combine it with others.
 */
package app.ui.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;

public class AnimatorHelper {
    /**
     * X轴 出现时分布
     *
     * @param target   控件
     * @param duration 持续时间
     * @param delay    延迟
     * @param values   控件位置
     * @return  属性
     */
    public static Animator translateX(Object target, long duration, long delay, float... values) {
        // ofFloat drives the target's setTranslationX. With one value, it animates from the
        // current value to that value; with two or more, the values are keyframes in order.
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "translationX", values);
        ani.setDuration(duration);
        ani.setStartDelay(delay);

        return ani;
    }

    public static Animator translateXNoDelay(Object target, long duration, float... values) {
        return translateX(target, duration, 0, values);
    }

    /**
     * Alpha 出现时间
     *
     * @param target   控件
     * @param duration 持续时间
     * @param delay    延迟
     * @param values   控件透明度
     * @return 属性
     */
    public static Animator fadeAlpha(Object target, long duration, long delay, float... values) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "alpha", values);
        ani.setDuration(duration);
        ani.setStartDelay(delay);

        return ani;
    }

    public static Animator animateProperty(Object target, String propertyName,
                                           long duration, int repeatCount, float... value) {
        // Same as the delayed variant with a zero delay. repeatCount counts extra runs, so 0 plays
        // once and 2 plays three times.
        return animatePropertyWithDelay(target, propertyName, duration, 0, repeatCount, value);
    }

    public static Animator animatePropertyWithDelay(Object target, String propertyName, long duration, long delay, int repeatCount, float... values) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, propertyName, values);
        ani.setDuration(duration);
        ani.setStartDelay(delay);
        ani.setRepeatCount(repeatCount);
        return ani;
    }
}
