package app.ui.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks coming sooner than the debounce time after the last one
 * passed on; subclasses handle clicks in {@link #onDebouncedClick(View)}.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final long debounceTimeMillis;
    private long lastClickTime;

    public DebouncedClickListener(long debounceTimeMillis) {
        this.debounceTimeMillis = debounceTimeMillis;
    }

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < debounceTimeMillis) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(view);
    }

    public abstract void onDebouncedClick(View view);
}
