package com.obrirel.telnorix.widgets.widgetsa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ui.widget.ScrollGestureListener;

/**
 * Holds one child larger than itself and scrolls it in both directions with the finger;
 * ScrollGestureListener does the scrolling and passes taps to a TableLayout child.
 */
public class FreeScrollView extends FrameLayout {

    public GestureDetector gestureDetector;

    public FreeScrollView(Context context) {
        super(context);
        init(context);
    }

    public FreeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    /**
     * The child is measured at its own size, not clipped to this view's.
     */
    @Override
    public void measureChildWithMargins(android.view.View child, int parentWidthMeasureSpec, int widthUsed,
                                        int parentHeightMeasureSpec, int heightUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
