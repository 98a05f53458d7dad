/*
 * Animates a ZoomImageView's scale linearly over time, one frame per run, reposting itself on the
 * view's handler until the duration has passed.
 */
package app.ui.widget;

public class ZoomAnimationRunnable implements Runnable {

    public final ZoomImageView zoomImageView;

    public final float duration;

    public final long startTime;

    public final float startScale;

    public final float scaleSpeed;

    public final float pivotX;

    public final float pivotY;

    public ZoomAnimationRunnable(ZoomImageView zoomImageView, float duration, long startTime, float startScale, float scaleSpeed, float pivotX, float pivotY) {
        this.zoomImageView = zoomImageView;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleSpeed = scaleSpeed;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed milliseconds, capped so the last frame lands exactly on the end scale: start
        // 1.0, speed 0.002 per ms and duration 500 give 1.4 at 200 ms and 2.0 at the end.
        float elapsed = Math.min(this.duration, currentTimeMillis - this.startTime);
        zoomImageView.zoomTo(this.startScale + (this.scaleSpeed * elapsed), this.pivotX, this.pivotY);
        if (elapsed < this.duration) {
            this.zoomImageView.mHandler.post(this);
        }
    }
}
