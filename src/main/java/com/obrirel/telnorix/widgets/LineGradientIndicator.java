package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Tab underline filled with a left-to-right gradient between two colours; without gradient colours
 * it draws like the plain line indicator.
 */
public class LineGradientIndicator extends LinePagerIndicator {
    private boolean mGradient;
    private int mStartColor;
    private int mEndColor;

    public LineGradientIndicator(Context context) {
        super(context);
    }

    /** Sets the colours at the line's left and right ends. */
    public void setGradientColors(int startColor, int endColor) {
        mGradient = true;
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line moves with the pager, so the shader is rebuilt over its current bounds.
        if (mGradient) {
            mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0,
                    mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
