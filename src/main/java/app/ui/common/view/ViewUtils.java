package app.ui.common.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.io.Closeable;

public class ViewUtils {
    /**
     * A null argument is a no-op. Any Throwable thrown by close(), Errors included, is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each call starts a new, unpooled thread. No handle is returned, so the caller cannot join or
     * interrupt it.
     */
    public static void runInBackground(final Runnable r) {
        new Thread(r).start();
    }

    /*
     * Center Crop a bitmap
     *
     * Returns a Bitmap of dimensions provided. Scales and Crops the original image to retain
     * aspect ratio.
     *
     * @param m         matrix used for the scaling, left untouched when no scaling is needed
     * @param original  Bitmap to be cropped
     * @param newWidth  new width
     * @param newHeight new height
     * @param force     scale and crop even when the original is smaller than the target size,
     *                  instead of centering it on an empty bitmap of the target size
     * @return Bitmap after crop and scale
     */

    public static Bitmap centerCrop(Matrix m, final Bitmap original, final int newWidth, final int newHeight, final boolean force) {

        int widthOffset = original.getWidth() - newWidth;
        int heightOffset = original.getHeight() - newHeight;
        // A negative offset means the original is smaller than the target on that side. Without
        // force, the image is not scaled; it is centered on a transparent bitmap of the target
        // size.
        if (!force && (widthOffset < 0 || heightOffset < 0)) {
            // one or more of the sides of the original is below that of the desired size
            // create a bitmap of the target size

            Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            // A side longer than the target is cut down to its middle part, and a shorter side is
            // copied whole. Example: 300x80 into 200x100 copies x 50..250 and y 0..80, drawn at y
            // 10..90.
            int drawOffsetX = Math.max(0, widthOffset / 2);
            int drawOffsetY = Math.max(0, heightOffset / 2);
            Rect srcRect = new Rect(drawOffsetX, drawOffsetY, Math.min(newWidth, original.getWidth()) + drawOffsetX,
                    Math.min(newHeight, original.getHeight()) + drawOffsetY);
            // next, center the area to copy over
            int xLeftStart = (newWidth - srcRect.width()) / 2;
            int yLeftStart = (newHeight - srcRect.height()) / 2;
            canvas.drawBitmap(original, srcRect, new Rect(xLeftStart, yLeftStart, newWidth - xLeftStart, newHeight - yLeftStart), null);
            return result;

        } else {

            // Scales from 0.90 to 1.0 are skipped. In that range the original is already at least
            // the target size on both sides, so it is cropped directly.
            float min = 0.90f;
            float max = 1f;

            float scale = 1f;
            float wr = original.getWidth() / (float) original.getHeight();
            float nwr = newWidth / (float) newHeight;

            // An original that is relatively wider is matched on height and cropped on width.
            // Example: 400x200 into 100x100 scales by 0.5 to 200x100 and crops from x 50.
            if (wr > nwr) {
                scale = (newHeight / (float) original.getHeight());
                if (scale < min || scale > max) {
                    // This writes into the caller's matrix.
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            } else {
                scale = newWidth / (float) original.getWidth();
                if (scale < min || scale > max) {
                    m.setScale(scale, scale);
                } else {
                    m = null;
                }
            }
            Bitmap ret = original;
            if (m != null)
                ret = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), m, true);
            // now do the crop
            int startX = Math.max(0, ret.getWidth() - newWidth);
            int startY = Math.max(0, ret.getHeight() - newHeight);

            Bitmap cropped = Bitmap.createBitmap(ret, startX / 2, startY / 2, newWidth, newHeight);
            // Only the scaled intermediate is recycled; the original stays owned by the caller.
            if (ret != original)
                ret.recycle();
            return cropped;
        }
    }

    public static DisplayMetrics getDisplayMetrics(Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        return displayMetrics;
    }

    /**
     * dp转为像素
     */
    public static float dpToPx(Resources res, float dp) {

        // Example: at density 2.0, 16 dp becomes 32 px.
        return getDisplayMetrics(res).density * dp;
    }


    /**
     * re-size bitmap based rotation angle
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        // Filtering is on. For angles that are not multiples of 90 the result grows to the rotated
        // bounds, e.g. about 141x141 for 100x100 at 45 degrees.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public static float measureTextWidth(TextView tv, String text) {
        // Uses the TextView's current paint, so its text size and typeface apply; padding is not
        // included.
        return tv.getPaint().measureText(text);
    }
}
