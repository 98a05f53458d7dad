package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A red heart filling the view; HeartStandardGSYVideoPlayer adds one where the video is
 * double-tapped and animates it away.
 */
public class LoveView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heart = new Path();

    public LoveView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FF3B5C"));
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF3B5C"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The heart takes the middle quarter of the box, leaving room for the scale animations.
        float size = Math.min(getWidth(), getHeight()) / 4f;
        float cx = getWidth() / 2f;
        float top = getHeight() / 2f - size * 0.35f;
        heart.reset();
        heart.moveTo(cx, top + size * 0.25f);
        heart.cubicTo(cx, top, cx - size * 0.5f, top, cx - size * 0.5f, top + size * 0.3f);
        heart.cubicTo(cx - size * 0.5f, top + size * 0.6f, cx, top + size * 0.75f, cx, top + size);
        heart.cubicTo(cx, top + size * 0.75f, cx + size * 0.5f, top + size * 0.6f, cx + size * 0.5f, top + size * 0.3f);
        heart.cubicTo(cx + size * 0.5f, top, cx, top, cx, top + size * 0.25f);
        heart.close();
        canvas.drawPath(heart, paint);
    }
}
