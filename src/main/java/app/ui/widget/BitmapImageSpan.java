package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows a bitmap in place of the text it covers, such as a gift's icon in place of its name in a
 * chat line. The bitmap keeps its own size and sits on the text's baseline.
 */
public class BitmapImageSpan extends DynamicDrawableSpan {
    private final Bitmap bitmap;

    public BitmapImageSpan(Bitmap bitmap) {
        super(ALIGN_BASELINE);
        this.bitmap = bitmap;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Drawable getDrawable() {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
