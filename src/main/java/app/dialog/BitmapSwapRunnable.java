/*
 * Swaps a newly loaded bitmap into the face crop view and recycles the bitmap it replaces. It then
 * fits the view if it is still at scale 1, and releases a thread waiting on the latch.
 */
package app.dialog;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 位图交换Runnable
 * 用于更新图像视图并回收旧位图
 */
public class BitmapSwapRunnable implements Runnable {

    public final BitmapLoadTask bitmapLoadTask;
    public final Bitmap bitmap;
    public final CountDownLatch latch;

    public BitmapSwapRunnable(BitmapLoadTask bitmapLoadTask, Bitmap bitmap, CountDownLatch latch) {
        this.bitmapLoadTask = bitmapLoadTask;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        // Skips the swap when the loaded bitmap is null or is already the current one, so the
        // bitmap on display is not recycled.
        if (bitmap != FaceCropView.getBitmap(bitmapLoadTask.faceCropView) && bitmap != null) {
            FaceCropView.getImageView(bitmapLoadTask.faceCropView).setImageBitmap(bitmap, true);
            // The old bitmap is recycled only after the view has been given the new one, so the
            // view is not left drawing a recycled bitmap.
            FaceCropView.getBitmap(bitmapLoadTask.faceCropView).recycle();
            FaceCropView.setBitmap(bitmapLoadTask.faceCropView, bitmap);
        }
        // Only a scale of exactly 1 triggers fitting; any other scale is left as it is.
        if (FaceCropView.getImageView(bitmapLoadTask.faceCropView).getScale() == 1F) {
            FaceCropView.getImageView(bitmapLoadTask.faceCropView).fitToView(true, true);
        }
        // Counted down on both the swap and the no-swap path, so a thread awaiting the latch is
        // released either way.
        latch.countDown();
    }
}
