/*
 * Wraps a deferred ZoomImageView.setImage call, so the bitmap and animate flag captured at
 * construction can be applied later by whoever runs it.
 */
package app.ui.widget;

import app.dialog.BitmapWrapper;

public class BitmapApplyRunnable implements Runnable {

    public final ZoomImageView zoomImageView;

    public final BitmapWrapper bitmap;

    public final boolean animate;

    public BitmapApplyRunnable(ZoomImageView zoomImageView, BitmapWrapper bitmapWrapper, boolean animate) {
        this.zoomImageView = zoomImageView;
        this.bitmap = bitmapWrapper;
        this.animate = animate;
    }

    @Override
    public void run() {
        zoomImageView.setImage(this.bitmap, this.animate);
    }
}
