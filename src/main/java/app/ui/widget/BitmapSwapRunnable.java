/*
 * Swaps a new bitmap into a CropImageView, recycles the old one and releases a latch so a waiting
 * thread can continue.
 */
package app.ui.widget;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public class BitmapSwapRunnable implements Runnable {

    public final BitmapCaptureTask bitmapCaptureTask;

    public final Bitmap bitmap;

    public final CountDownLatch latch;

    public BitmapSwapRunnable(BitmapCaptureTask bitmapCaptureTask, Bitmap bitmap, CountDownLatch countDownLatch) {
        this.bitmapCaptureTask = bitmapCaptureTask;
        this.bitmap = bitmap;
        this.latch = countDownLatch;
    }

    @Override
    public void run() {
        // A null bitmap, or the one already shown, is skipped so the current bitmap is not
        // recycled.
        if (bitmap != CropImageView.getBitmap(bitmapCaptureTask.cropImageView) && bitmap != null) {
            CropImageView.getImageView(bitmapCaptureTask.cropImageView).setBitmap(bitmap, true);
            // Recycled only after the view holds the new bitmap.
            CropImageView.getBitmap(bitmapCaptureTask.cropImageView).recycle();
            CropImageView.setBitmap(bitmapCaptureTask.cropImageView, bitmap);
        }
        // Only an unzoomed image is recentred.
        if (CropImageView.getImageView(bitmapCaptureTask.cropImageView).getScale() == 1.0f) {
            CropImageView.getImageView(bitmapCaptureTask.cropImageView).centerImage(true, true);
        }
        latch.countDown();
    }
}
