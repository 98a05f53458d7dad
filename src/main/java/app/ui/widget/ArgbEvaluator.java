package app.ui.widget;

import android.animation.TypeEvaluator;

/**
 * Holds no state, so one shared instance can serve any number of animators.
 */
public class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator sInstance = new ArgbEvaluator();


    /**
     * Return an instance of ArgbEvaluator that can be used to interpolate color (int) values.
     *
     * @return An ArgbEvaluator
     */
    public static ArgbEvaluator getInstance() {
        return sInstance;
    }


    /**
     * This function returns the result of linearly interpolating the start and end values, with
     * <code>fraction</code> representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation on each of the separate components in the
     * 32-bit integer colors (alpha, red, green, blue), using the fraction to calucate the
     * position of the result on the straight-line between the two endpoints. For example, if
     * <code>fraction</code> is 0.5, then the result will be the average of the two endpoints for
     * each component. To perform the interpolation, the color values are first converted to
     * their alpha, red, green, and blue components through shifting and masking. After
     * performing the calculation on each component, the components are reassembled into a 32-bit
     * integer and the resulting value is returned.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value.
     * @param endValue   The end value.
     * @return A linear interpolation between the start and end values, given the
     * <code>fraction</code> parameter.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be boxed Integers. Any other type throws ClassCastException, and null
        // throws NullPointerException.
        int startInt = (Integer) startValue;
        // Masking with 0xff removes the sign bits that the arithmetic shift copies in when alpha
        // is 0x80 or more.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel is truncated toward zero, so fraction 0 and 1 return the endpoints exactly.
        // Red going from 0 to 255 at 0.5 gives 127. The fraction is expected in 0..1; outside it a
        // channel can leave 0..255 and spill into its neighbour's bits.
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }
}
