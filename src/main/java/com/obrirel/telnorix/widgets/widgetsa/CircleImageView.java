/*
 * Draws the image as a circle. onDraw first turns the drawable into a bitmap with toBitmap. It
 * then scales the bitmap through a shader matrix so that its shorter side spans the circle's
 * diameter, centres it in the padded area and paints a circle with the bitmap as shader. The
 * ImageView's own onDraw is not called, so scaleType and the image matrix have no effect. The
 * paint and matrix are reused from draw to draw, but a new shader is made for each draw.
 */
package com.obrirel.telnorix.widgets.widgetsa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image centre-cropped into the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = toBitmap(getDrawable(), width, height);
        if (bitmap == null) {
            return;
        }
        // The circle fits the shorter side of the padded area. For example, a 100×60 area gives a
        // diameter of 60, and a 400×200 bitmap gets a scale of 60/200 = 0.3, so it becomes 120×60
        // and its left and right ends fall outside the circle.
        float diameter = Math.min(width, height);
        // Centre crop: scale the shorter side of the bitmap to the diameter.
        float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        shaderMatrix.setScale(scale, scale);
        // The translation comes after the scale, so it is in view pixels and moves the centre of
        // the scaled bitmap onto (cx, cy). With the example above, no padding and cx = 50, the x
        // shift is 50 − 120/2 = −10.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // After the centre crop the circle lies inside the scaled bitmap, so the CLAMP edge pixels
        // are never reached.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    /**
     * Drawables that are not bitmaps (colours, vectors) are drawn into a bitmap of the view's size.
     */
    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A null result makes onDraw return without drawing anything, for example before layout
        // when the width or height is still 0.
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // A bitmap drawable's own bitmap is used at its own size, because onDraw's scale fits it
        // to the circle.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as colours (which report -1), are drawn at the
        // view's content size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
