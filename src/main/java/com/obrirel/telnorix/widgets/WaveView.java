package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.dialog.WaveTickConsumer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Draws rings that grow from the initial radius to the maximum radius around the view's centre and
 * fade out on the way, while started. A new ring starts every SPAWN_TICKS ticks.
 */
public class WaveView extends View {

    /**
     * One tick every TICK_MS ms moves every ring outwards.
     */
    public static final long TICK_MS = 16;
    public static final int SPAWN_TICKS = 50;
    /**
     * Ticks a ring takes from the initial radius to the maximum.
     */
    public static final int LIFE_TICKS = 150;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Age of each ring in ticks.
     */
    public final List<Integer> waves = new ArrayList<>();
    public float initialRadius;
    public float maxRadius;
    public int tickCount;
    public Disposable ticker;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FF5C8A"));
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setMaxRadius(float radius) {
        maxRadius = radius;
    }

    /**
     * Starts the rings; a second start while running does nothing.
     */
    public void start() {
        if (ticker != null && !ticker.isDisposed()) {
            return;
        }
        tickCount = 0;
        ticker = Observable.interval(0, TICK_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WaveTickConsumer(this));
    }

    /**
     * Stops the ticks and clears the rings.
     */
    public void stop() {
        if (ticker != null) {
            ticker.dispose();
            ticker = null;
        }
        waves.clear();
        invalidate();
    }

    public static void onTick(WaveView waveView) {
        waveView.tick();
    }

    public final void tick() {
        if (tickCount % SPAWN_TICKS == 0) {
            waves.add(0);
        }
        tickCount++;
        for (int i = 0; i < waves.size(); i++) {
            waves.set(i, waves.get(i) + 1);
        }
        for (Iterator<Integer> it = waves.iterator(); it.hasNext(); ) {
            if (it.next() >= LIFE_TICKS) {
                it.remove();
            }
        }
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // A view that leaves the screen must not keep its ticker running.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int age : waves) {
            float fraction = age / (float) LIFE_TICKS;
            float radius = initialRadius + (max - initialRadius) * fraction;
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
