/*
 * Places a drawable resource beside a TextView's text at the start or end edge, mirroring the side
 * when DeviceInfo reports right-to-left. Each drawable is sized to its minimum width and height,
 * because setCompoundDrawables expects bounds that are already set.
 */
package app.ui.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.ui.util.DensityUtils;
import app.ui.helper2.DeviceInfo;

public class DrawableTextHelper {
    public static void setDrawableEnd(TextView notice, int resId) {
        // A resId of -1 gives no drawable. The null then clears that side, and the opposite
        // horizontal side is cleared too, since all four slots are replaced. The padding from an
        // earlier call is left as it was.
        Drawable drawable = resId == -1
                ? null
                : notice.getResources().getDrawable(resId);
        if (drawable != null) {
            notice.setCompoundDrawablePadding(DensityUtils.dp2px(10.0F));
            int intrinsicWidth = drawable.getMinimumWidth();
            int intrinsicHeight = drawable.getMinimumHeight();
            // A 24x24 px icon gets bounds 0,0,24,24; without bounds it would not be drawn at a
            // visible size.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }

        if (!DeviceInfo.isRtl()) {
            notice.setCompoundDrawables(null, null, drawable, null);
        } else {
            notice.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public static void setDrawableStart(TextView notice, int resId) {
        Drawable drawable = resId == -1
                ? null
                : notice.getResources().getDrawable(resId);
        if (drawable != null) {
            notice.setCompoundDrawablePadding(DensityUtils.dp2px(10.0F));
            int intrinsicWidth = drawable.getMinimumWidth();
            int intrinsicHeight = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }

        if (!DeviceInfo.isRtl()) {
            notice.setCompoundDrawables(drawable, null, null, null);
        } else {
            notice.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public static void setDrawableStartWithPadding(TextView notice, int resId, int pad) {
        Drawable drawable = resId == -1
                ? null
                : notice.getResources().getDrawable(resId);
        if (drawable != null) {
            // Same as setDrawableStart, except that the gap between icon and text is pad dp
            // converted to pixels instead of a fixed 10 dp.
            notice.setCompoundDrawablePadding(DensityUtils.dp2px(pad));
            int intrinsicWidth = drawable.getMinimumWidth();
            int intrinsicHeight = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }

        if (!DeviceInfo.isRtl()) {
            notice.setCompoundDrawables(drawable, null, null, null);
        } else {
            notice.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
