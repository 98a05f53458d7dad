/*
 * Cuts a circular, antialiased image out of the centered square of a bitmap, reusing a bitmap from
 * Glide's pool when one is available.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;


import com.bumptech.glide.Glide;

public class CircleBitmapUtils {
    public static Bitmap circleCrop(Context context, Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());

        // These are the offsets of the centered square. For a 200x100 source, size is 100, width
        // is 50 and height is 0, and integer division floors odd gaps (201 wide also gives 50).
        final int width = (source.getWidth() - size) / 2;
        final int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = Glide.get(context).getBitmapPool().get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // In the 200x100 example, shifting the shader by -50 makes canvas x 0 sample source
            // column 50.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        // The circle has radius size/2 and fills the square output; the caller still owns source,
        // which is not recycled here.
        canvas.drawCircle(r, r, r, paint);
        return bitmap;
    }
}
