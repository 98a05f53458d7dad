package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round record button with a ring that fills as the recording runs. setSecond takes the recorded
 * time in ms; when it reaches the maximum the listener is told once.
 */
public class RecordBtn extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ringBounds = new RectF();
    public long max = 1;
    public long second;
    public boolean showProgressText;
    public boolean completed;
    public OnRecordListener onRecordListener;

    public RecordBtn(Context context) {
        super(context);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The recording length in ms at which the ring is full.
     */
    public void setMax(int max) {
        this.max = Math.max(1, max);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    /**
     * Shows the recorded seconds in the middle of the button.
     */
    public void setShowProgressText(boolean show) {
        showProgressText = show;
        invalidate();
    }

    /**
     * Sets the recorded time in ms; 0 empties the ring and arms the listener again.
     */
    public void setSecond(long millis) {
        second = Math.max(0, Math.min(millis, max));
        if (second == 0) {
            completed = false;
        } else if (second >= max && !completed) {
            completed = true;
            if (onRecordListener != null) {
                onRecordListener.onRecordComplete();
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isEnabled() ? Color.parseColor("#FF3B5C") : Color.GRAY);
        canvas.drawCircle(cx, cy, radius - stroke, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(ringBounds, -90, 360f * second / max, false, paint);

        if (showProgressText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius / 2f);
            canvas.drawText(second / 1000 + "s", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    public interface OnRecordListener {
        /**
         * Called when the recorded time reaches the maximum.
         */
        void onRecordComplete();
    }
}
