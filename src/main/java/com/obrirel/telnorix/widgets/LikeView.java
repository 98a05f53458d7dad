package com.obrirel.telnorix.widgets;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.dialog.LikeAnimatorListener;

/**
 * A heart that plays the "like" animation: a circle grows in the view's centre, hollows out into a
 * ring that vanishes, then the heart scales in and a ring of dots bursts around it. The burst
 * animator steps from 0 to 1200 over baseDuration ms and LikeAnimatorListener turns each step into
 * a state (0 circle, 1 ring, 2 ring and heart, 3 heart scaling in, 4 dots), an offset and a scale.
 */
public class LikeView extends View {

    /** The heart before any like, and the dots' colour. */
    public static final int IDLE_COLOR = 0xffcccccc;
    public static final int HEART_COLOR = 0xfff74769;
    public static final int DOT_COUNT = 7;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path heartPath = new Path();
    public int baseDuration = 1200;
    /** Colour of the circle and ring, animated by the colour animator. */
    public int color = IDLE_COLOR;
    public ValueAnimator colorAnimator;
    public ValueAnimator burstAnimator;
    /** -1 idle (grey heart), then the states set by LikeAnimatorListener. */
    public int state = -1;
    /** State 0: how far the circle is from full size; states 1 and 2: twice the ring's hole radius. */
    public int offsetY;
    /** States 2 and 3: the heart's scale; state 4: how far the dots have travelled (0 to 1). */
    public float heartScale = 1f;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ValueAnimator getAnimator(LikeView view) {
        return view.colorAnimator;
    }

    public static void setAnimator(LikeView view, ValueAnimator animator) {
        view.colorAnimator = animator;
    }

    /** A colour animator through the given colours, blended in ARGB. */
    public static ValueAnimator createAnimator(LikeView view, int[] colors) {
        ValueAnimator animator = ValueAnimator.ofInt(colors);
        animator.setEvaluator(new ArgbEvaluator());
        return animator;
    }

    public static int getColor(LikeView view) {
        return view.color;
    }

    public static void setColor(LikeView view, int color) {
        view.color = color;
    }

    public static int getBaseDuration(LikeView view) {
        return view.baseDuration;
    }

    /** Where step st lies between start and end, from 0 to 1: 190 between 100 and 340 is 0.375. */
    public static float interpolate(LikeView view, int start, int end, int st) {
        return Math.max(0f, Math.min(1f, (st - start) / (float) (end - start)));
    }

    public static void setOffsetY(LikeView view, int offsetY) {
        view.offsetY = offsetY;
    }

    /** Radius of the circle and half the heart's width: a quarter of the view's shorter side. */
    public static int getHeartSize(LikeView view) {
        return Math.min(view.getWidth(), view.getHeight()) / 4;
    }

    public static void setState(LikeView view, int state) {
        view.state = state;
    }

    public static void setHeartScale(LikeView view, float heartScale) {
        view.heartScale = heartScale;
    }

    public static ValueAnimator getBurstAnimator(LikeView view) {
        return view.burstAnimator;
    }

    /**
     * Plays the like animation from the start; a like that is still playing is cut short.
     */
    public void like() {
        if (burstAnimator != null) {
            burstAnimator.cancel();
            burstAnimator.removeAllListeners();
        }
        burstAnimator = ValueAnimator.ofInt(0, 1200);
        burstAnimator.setDuration(baseDuration);
        burstAnimator.addUpdateListener(new LikeAnimatorListener(this));
        burstAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Nothing keeps animating once the view is gone.
        if (burstAnimator != null) {
            burstAnimator.cancel();
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int size = getHeartSize(this);
        paint.setStyle(Paint.Style.FILL);
        if (state == 0) {
            paint.setColor(color);
            canvas.drawCircle(cx, cy, size - offsetY, paint);
        } else if (state == 1 || state == 2) {
            // The ring's hole grows until the ring is gone.
            float hole = Math.min(size, offsetY / 2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size - hole);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, (size + hole) / 2f, paint);
            if (state == 2) {
                drawHeart(canvas, cx, cy, size * heartScale, HEART_COLOR);
            }
        } else if (state == 3) {
            drawHeart(canvas, cx, cy, size * heartScale, HEART_COLOR);
        } else if (state == 4) {
            drawHeart(canvas, cx, cy, size, HEART_COLOR);
            // The dots fly out from the heart's edge to twice its size and fade on the way.
            paint.setColor(color);
            paint.setAlpha((int) (255 * (1f - heartScale)));
            float radius = size * (1f + heartScale);
            for (int i = 0; i < DOT_COUNT; i++) {
                double angle = 2 * Math.PI * i / DOT_COUNT;
                canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), size / 8f, paint);
            }
            paint.setAlpha(255);
        } else {
            drawHeart(canvas, cx, cy, size, IDLE_COLOR);
        }
    }

    /** A filled heart centred on (cx, cy), halfWidth wide on each side. */
    public final void drawHeart(Canvas canvas, float cx, float cy, float halfWidth, int heartColor) {
        if (halfWidth <= 0) {
            return;
        }
        float w = halfWidth;
        heartPath.reset();
        heartPath.moveTo(cx, cy + w * 0.9f);
        heartPath.cubicTo(cx - w * 1.4f, cy - w * 0.1f, cx - w * 0.7f, cy - w * 1.2f, cx, cy - w * 0.45f);
        heartPath.cubicTo(cx + w * 0.7f, cy - w * 1.2f, cx + w * 1.4f, cy - w * 0.1f, cx, cy + w * 0.9f);
        heartPath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(heartColor);
        canvas.drawPath(heartPath, paint);
    }
}
