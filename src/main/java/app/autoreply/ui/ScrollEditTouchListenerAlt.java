/*
 * Only while editText has focus or at least three lines does this listener control the parent's
 * touch interception; in other cases it forwards the event to the view.
 */
package app.autoreply.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * Keeps the parent from intercepting touches while a focused or multi-line edit text is scrolled.
 */
public final class ScrollEditTouchListenerAlt implements View.OnTouchListener {
    public final EditText editText;

    public ScrollEditTouchListenerAlt(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (editText.hasFocus() || editText.getLineCount() >= 3) {
            ViewParent viewParent;
            // Action 0 is ACTION_DOWN. Asking the parent not to intercept here keeps the rest of
            // the gesture with the box.
            if (event != null && event.getAction() == 0) {
                if (v != null) {
                    viewParent = v.getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                }
            } else if (event != null && event.getAction() == 3) {
                // Action 3 is ACTION_CANCEL and action 1 below is ACTION_UP. Both hand
                // interception back to the parent, and every other action leaves the request as it
                // stands.
                if (v != null) {
                    viewParent = v.getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            } else if (event != null && event.getAction() == 1 && v != null) {
                viewParent = v.getParent();
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(false);
                }
            }
            // false is returned so the view still processes the touch itself after the parent has
            // been adjusted.
            return false;
        }
        // A box with fewer than three lines and no focus reaches this line. v must not be null, as
        // it is called directly.
        return v.onTouchEvent(event);
    }
}
