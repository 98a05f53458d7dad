/*
 * Draws a matching radar: three rings round a centre head and, while scanning, a shaded sweep that
 * turns with sweepAngle. setData builds one hidden head per url and onLayout spaces them round the
 * rings. startScan runs an endless one-turn animator whose updates rotate the sweep and whose
 * repeats pop the next head, cycling through the list. stopScan, also run on detach, cancels the
 * animator, which ends the sweep drawing, and hides every head.
 */
package com.obrirel.telnorix.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.obrirel.telnorix.widgets.widgetsa.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.RadarVisibilityListener;

/**
 * Matching radar: rings around the user's own head with a sweep that turns while scanning. Each
 * turn of the sweep pops up the next of the given heads at its place on the rings.
 */
public class RadarHeartViewGroup extends FrameLayout {

    /**
     * One full turn of the sweep; since each repeat pops a head, it is also the gap between pops.
     */
    public static final long TURN_MS = 2000;
    /**
     * Head and centre image sizes in dp, turned into pixels by dp().
     */
    public static final int HEAD_DP = 44;
    public static final int CENTER_DP = 72;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix sweepMatrix = new Matrix();
    public final List<MainRadarImageView> heads = new ArrayList<>();
    public CircleImageView centerImage;
    /**
     * Null when not scanning; onDraw checks this to decide whether to draw the sweep.
     */
    public ValueAnimator scanAnimator;
    /**
     * Latest sweep rotation in degrees, 0 to 360, copied from scanAnimator on each frame.
     */
    public float sweepAngle;
    /**
     * Counts pops since setData; taken modulo the head count to pick the next head.
     */
    public int nextHead;

    public RadarHeartViewGroup(Context context) {
        super(context);
        init(context);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // A ViewGroup skips onDraw unless told otherwise; the rings and sweep are drawn there.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1));
        ringPaint.setColor(Color.parseColor("#66FF5C8A"));
        // The centre image is added before any head, so heads are drawn over it.
        centerImage = new CircleImageView(context);
        LayoutParams params = new LayoutParams(dp(CENTER_DP), dp(CENTER_DP));
        params.gravity = android.view.Gravity.CENTER;
        addView(centerImage, params);
    }

    public void setCenterImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(centerImage);
        }
    }

    /**
     * Replaces the heads that pop up on the radar with these image urls.
     */
    public void setData(List<String> urls) {
        // Old heads are removed from the layout before the list is cleared, so none stays on
        // screen.
        for (MainRadarImageView head : heads) {
            removeView(head);
        }
        heads.clear();
        nextHead = 0;
        for (String url : urls) {
            MainRadarImageView head = new MainRadarImageView(getContext());
            // A head with an empty url gets no image but still takes its slot in the pop cycle and
            // in the spacing.
            head.stayHidden = TextUtils.isEmpty(url);
            // Heads start GONE until a pop shows them.
            head.setVisibility(GONE);
            if (!head.stayHidden) {
                Glide.with(getContext()).load(url).into(head);
            }
            heads.add(head);
            addView(head, new LayoutParams(dp(HEAD_DP), dp(HEAD_DP)));
        }
        // Asks for a new layout so onLayout places the new heads on the ring.
        requestLayout();
    }

    public void startScan() {
        // A running scan is left as is, so a second call neither restarts the sweep nor pops an
        // extra head.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            return;
        }
        scanAnimator = ValueAnimator.ofFloat(0f, 360f);
        scanAnimator.setDuration(TURN_MS);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each frame stores the angle and redraws, which rotates the sweep in onDraw.
        scanAnimator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Repeats come once per turn, every TURN_MS.
                popNextHead();
            }
        });
        scanAnimator.start();
        // The first head pops straight away instead of after the first full turn.
        popNextHead();
    }

    public void stopScan() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            // Clearing the field makes onDraw stop drawing the sweep and lets startScan build a
            // fresh animator.
            scanAnimator = null;
        }
        // A pop still running hides its head when it ends.
        for (MainRadarImageView head : heads) {
            head.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * Grows the next head in, holds it and shrinks it away; RadarVisibilityListener shows it for
     * that time only.
     */
    public final void popNextHead() {
        // With no heads there is nothing to pop, and the modulo below would divide by zero.
        if (heads.isEmpty()) {
            return;
        }
        // With 3 heads, pops 0, 1, 2 and 3 pick heads 0, 1, 2 and 0.
        MainRadarImageView head = heads.get(nextHead % heads.size());
        nextHead++;
        if (head.mNeedReset) {
            head.setScaleX(0f);
            head.setScaleY(0f);
            head.setmNeedReset(false);
        }
        AnimatorSet pop = new AnimatorSet();
        // The values 0, 1, 1, 0 are spread evenly over the duration: of the 1800 ms the head grows
        // for 600, holds full size for 600 and shrinks for 600, ending 200 ms before the next
        // turn's pop.
        ObjectAnimator growX = ObjectAnimator.ofFloat(head, "scaleX", 0f, 1f, 1f, 0f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(head, "scaleY", 0f, 1f, 1f, 0f);
        pop.playTogether(growX, growY);
        pop.setDuration(TURN_MS - 200);
        pop.addListener(new RadarVisibilityListener(this, head));
        pop.start();
    }

    /**
     * Heads are placed round the middle ring, evenly spaced.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base layout centres the centre image through its gravity; the heads it places are
        // moved onto the ring below.
        super.onLayout(changed, left, top, right, bottom);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A third of the shorter side lies close to the middle of the three rings drawn in onDraw.
        float ring = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < heads.size(); i++) {
            View head = heads.get(i);
            // Angles run clockwise from the right because y points down; with 3 heads they are
            // -60, 60 and 180 degrees, the first up and to the right.
            double angle = Math.toRadians(i * 360.0 / heads.size() - 60);
            // Subtracting half the measured size centres the head on its point on the ring.
            int x = (int) (cx + ring * Math.cos(angle) - head.getMeasuredWidth() / 2f);
            int y = (int) (cy + ring * Math.sin(angle) - head.getMeasuredHeight() / 2f);
            head.layout(x, y, x + head.getMeasuredWidth(), y + head.getMeasuredHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 300 px square at density 2 gives radius 146 and rings at about 48.7, 97.3 and 146 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(2);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (scanAnimator != null) {
            // The gradient runs clockwise from transparent to the tint, so rotating it by
            // sweepAngle turns the sharp edge with the scan; the paint keeps its default fill
            // style, so the whole disc is shaded.
            SweepGradient gradient = new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#88FF5C8A"));
            sweepMatrix.setRotate(sweepAngle, cx, cy);
            gradient.setLocalMatrix(sweepMatrix);
            sweepPaint.setShader(gradient);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless animator and hides the heads once the view leaves the window.
        stopScan();
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels for this display, dropping any fraction.
     */
    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
