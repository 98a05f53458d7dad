/*
 * Captures the crop view's bitmap on the calling thread, posts it to the view's handler with a
 * latch, waits on that latch, then runs the view's callback.
 */
package app.ui.widget;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public class BitmapCaptureTask implements Runnable {
    public final CropImageView cropImageView;

    public BitmapCaptureTask(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }

    @Override
    public void run() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Bitmap bitmap = CropImageView.captureBitmap(this.cropImageView);
        CropImageView.getHandler(cropImageView).post(new BitmapSwapRunnable(this, bitmap, countDownLatch));
        try {
            // Only the posted runnable gets the latch, so this must not run on the handler's own
            // thread.
            countDownLatch.await();
            this.cropImageView.callback.run();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
