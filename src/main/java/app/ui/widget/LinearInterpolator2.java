package app.ui.widget;

import android.animation.TimeInterpolator;

/**
 * An interpolator where the rate of change is constant
 */
public final class LinearInterpolator2 implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        // Identity mapping: 0.25 elapsed gives 0.25 progress, and the input is not clamped.
        return input;
    }

}
