package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.obrirel.telnorix.widgets.widgetsa.AnimatedImageViewRecycle;

/**
 * ImageView that plays animated images (gift and splash animations) through FrameSequenceDrawable;
 * AnimatedImageViewRecycle does the work.
 */
public class AnimatedImageView extends AnimatedImageViewRecycle {

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Told once the loops set by setLoopCount have played.
     */
    public interface OnFinishedListener extends FinishedListener {
    }
}
