package app.ui.widget;

import com.obrirel.telnorix.widgets.widgetsa.HeartImageView;

/**
 * One heart pulse of a HeartImageView. While the view is running it animates and posts itself
 * again, so pulses repeat until stopPulse removes it.
 */
public class PulseRunnable implements Runnable {

    public final HeartImageView heartImageView;

    public PulseRunnable(HeartImageView heartImageView) {
        this.heartImageView = heartImageView;
    }

    @Override
    public void run() {
        if (HeartImageView.isRunning(heartImageView)) {
            HeartImageView.triggerHeartAnimation(heartImageView);
            // 500 ms grow plus the 1000 ms shrink started by HeartAnimationListener.
            heartImageView.postDelayed(this, 1500);
        }
    }
}
