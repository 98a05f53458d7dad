// Stand-in for bubble-scroller (not served): a vertical strip of section titles (A, B, C...);
// touching it reports the section under the finger and highlights it.
package cdflynn.android.library.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws each section title in a vertical band whose height follows its span (at least 1 unit),
 * with the highlighted one in red. A touch's height fraction is scaled to the total span and picks
 * the section holding that point. That section is highlighted, and the listener gets both scrolled
 * callbacks while the finger moves, or both changed and selected ones when it lifts.
 */
public class BubbleScroller extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionScrollAdapter adapter;
    private ScrollerListener listener;
    private int highlighted = -1;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSectionScrollAdapter(SectionScrollAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setScrollerListener(ScrollerListener listener) {
        this.listener = listener;
    }

    /** The strip draws the same either way; the call is accepted. */
    public void setRtl(boolean rtl) {
    }

    /** Highlights the section (the one the list shows at its top). */
    public void ᦒ(int sectionIndex) {
        highlighted = sectionIndex;
        invalidate();
    }

    private int totalSpan() {
        int total = 0;
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            total += Math.max(1, adapter.getSectionSpan(i));
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getSectionCount() == 0) {
            return;
        }
        float unit = (float) getHeight() / totalSpan();
        float top = 0;
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            float height = unit * Math.max(1, adapter.getSectionSpan(i));
            paint.setColor(i == highlighted ? Color.RED : Color.GRAY);
            canvas.drawText(adapter.getSectionTitle(i), getWidth() / 2f, top + height / 2 + paint.getTextSize() / 3, paint);
            top += height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getSectionCount() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float fraction = Math.min(1f, Math.max(0f, event.getY() / getHeight()));
        int target = (int) (fraction * totalSpan());
        int section = 0;
        for (int span = Math.max(1, adapter.getSectionSpan(0)); span <= target && section < adapter.getSectionCount() - 1; ) {
            section++;
            span += Math.max(1, adapter.getSectionSpan(section));
        }
        ᦒ(section);
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onSectionChanged(section);
                listener.onPageSelected(section);
            } else {
                listener.onSectionScrolled(fraction, section);
                listener.onPageScrolled(fraction, section);
            }
        }
        return true;
    }
}
