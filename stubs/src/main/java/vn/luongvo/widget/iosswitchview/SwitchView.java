// Stand-in for iOS-SwitchView (not served): a two-state switch that draws its track and thumb,
// flips on a tap and tells its listener.
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    private static final int COLOR_ON = 0xff53d769;
    private static final int COLOR_OFF = 0xffe3e3e3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isChecked;
    private u38db_2 onCheckedChangeListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A tap flips the state and reports it, as the library does on ACTION_UP.
        setOnClickListener(v -> {
            setChecked(!isChecked);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.㣛(this, isChecked);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        float cx = isChecked ? w - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 * 0.9f, paint);
    }

    public boolean isChecked() {
        return isChecked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        invalidate();
    }

    /** The library's toggle(boolean): moves to the given state (animated there), without telling the listener. */
    public void ᔎ(boolean isChecked) {
        setChecked(isChecked);
    }

    public void setOnCheckedChangeListener(u38db_2 listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener == null ? null : listener::onCheckedChanged;
    }

    /** The library's OnCheckedChangeListener under the obfuscated name most callers use. */
    public interface u38db_2 {
        void 㣛(SwitchView switchView, boolean isChecked);
    }

    /** The library's OnCheckedChangeListener under its own name. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView switchView, boolean isChecked);
    }
}
