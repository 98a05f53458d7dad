package app.ui.helper2;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on a click only when the previous one is at least the given
 * number of milliseconds old; subclasses handle it in {@link #onSingleClick(View)}.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private final long durations;
    private long lastClickTime;

    public SingleClickListener(long durations) {
        this.durations = durations;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < durations) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
