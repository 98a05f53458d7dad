/*
 * Draws the prize wheel's disc and spins it with an ObjectAnimator on the view's own rotation
 * property. setConfig copies the texts, icons, colours, item count and spin settings from a
 * WheelConfig, and onDraw paints one sector per item from them. startRotate builds the animator
 * and attaches a WheelResultListener that holds this view and the position. The static getters
 * expose listener, items, type and itemCount to code outside the class.
 */
package com.obrirel.telnorix.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

import app.dialog.WheelResultListener;

/**
 * The turning disc of the prize wheel: one coloured sector per prize with its icon and text, item
 * 0 centred under the pointer at the top. startRotate turns it so that the prize at a 1-based
 * position stops under the pointer, then reports that prize.
 */
public class WheelSurfPanView extends View {

    public final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public String[] items;
    public List<Bitmap> icons;
    public Integer[] colors;
    /**
     * Taken from mTypeNum, not from the length of items, so the disc can have sectors without a
     * text or icon.
     */
    public int itemCount;
    /**
     * Type 1 reports the prize text with the position; other types report the position alone.
     */
    public int type = 1;
    /**
     * Both match WheelConfig's defaults until setConfig copies the configured values.
     */
    public int minTimes = 6;
    public int varTime = 80;
    public OnResultListener listener;
    public ObjectAnimator rotateAnimator;

    public WheelSurfPanView(Context context) {
        super(context);
        // Centre alignment makes the x given to drawText the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setConfig(WheelSurfView.WheelConfig config) {
        items = config.mDeses;
        icons = config.mIcons;
        colors = config.mColors;
        itemCount = config.mTypeNum;
        minTimes = config.mMinTimes;
        varTime = config.mVarTime;
        textPaint.setColor(config.mTextColor);
        // A size of 0 or less keeps the paint's current text size.
        if (config.mTextSize > 0) {
            textPaint.setTextSize(config.mTextSize);
        }
        invalidate();
    }

    public final void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Turns at least minTimes whole turns, varTime × 10 ms per turn, slowing down to the stop.
     */
    public final ObjectAnimator startRotate(int position) {
        // Returns null with no items, or while a spin runs, so a second tap cannot restart the
        // animation.
        if (itemCount <= 0 || (rotateAnimator != null && rotateAnimator.isRunning())) {
            return null;
        }
        float sector = 360f / itemCount;
        // Rounds the current rotation up to a whole turn. For example, with 8 items (45° each), a
        // rotation of 100° and minTimes 6, position 3 gives 360 + 2160 + 90 = 2610°.
        float base = (float) Math.ceil(getRotation() / 360f) * 360f;
        float target = base + minTimes * 360f + (position - 1) * sector;
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", getRotation(), target);
        // With the defaults, 6 × 80 × 10 = 4800 ms.
        rotateAnimator.setDuration((long) minTimes * varTime * 10);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
        rotateAnimator.addListener(new WheelResultListener(this, position));
        rotateAnimator.start();
        return rotateAnimator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemCount <= 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float sector = 360f / itemCount;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        for (int i = 0; i < itemCount; i++) {
            // Angles run clockwise from the top; canvas angles start at 3 o'clock.
            float start = i * sector - sector / 2f - 90f;
            // Colours repeat when there are fewer colours than items; with no array or a null
            // entry, sectors alternate between two fixed colours.
            Integer color = colors != null && colors.length > 0 ? colors[i % colors.length] : null;
            sectorPaint.setColor(color != null ? color : (i % 2 == 0 ? Color.parseColor("#FFD54F") : Color.parseColor("#FF8A65")));
            canvas.drawArc(bounds, start, sector, true, sectorPaint);

            double middle = Math.toRadians(start + sector / 2f);
            // Each icon is centred on the middle of its sector at 60 % of the radius; missing
            // icons are skipped.
            Bitmap icon = icons != null && i < icons.size() ? icons.get(i) : null;
            if (icon != null) {
                float iconX = (float) (cx + radius * 0.6f * Math.cos(middle));
                float iconY = (float) (cy + radius * 0.6f * Math.sin(middle));
                canvas.drawBitmap(icon, iconX - icon.getWidth() / 2f, iconY - icon.getHeight() / 2f, null);
            }
            if (items != null && i < items.length && items[i] != null) {
                // Each text is drawn at the top after turning the canvas to its sector, and
                // save/restore stops that turn from carrying over to the next item.
                canvas.save();
                canvas.rotate(i * sector, cx, cy);
                canvas.drawText(items[i], cx, cy - radius * 0.8f, textPaint);
                canvas.restore();
            }
        }
    }

    public static OnResultListener getListener(WheelSurfPanView view) {
        return view.listener;
    }

    public static String[] getItems(WheelSurfPanView view) {
        return view.items;
    }

    public static int getType(WheelSurfPanView view) {
        return view.type;
    }

    public static int getItemCount(WheelSurfPanView view) {
        return view.itemCount;
    }

    public interface OnResultListener {
        void onResult(int position, String des);
    }
}
