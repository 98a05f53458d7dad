/*
 * Puts drawables at the start or end of a TextView, swapping sides when LayoutUtils reports
 * right-to-left layout. Each call replaces all four compound drawables, so top and bottom ones are
 * cleared. Bounds are set first because setCompoundDrawables draws with each drawable's own
 * bounds.
 */
package app.ui.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextDrawableUtil {

    public static void setDrawables(TextView tv, int left, int right) {
        Drawable ld = null, rd = null;
        // A left value of -1 clears both sides, and right is not checked; the left icon is sized
        // with the right icon's minimum width and height.
        if (left != -1) {
            ld = tv.getResources().getDrawable(left);
            rd = tv.getResources().getDrawable(right);

            rd.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
            ld.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
        }
        if (!LayoutUtils.isRtl()) {
            tv.setCompoundDrawables(ld, null, rd, null);
        } else {
            tv.setCompoundDrawables(rd, null, ld, null);
        }
    }

    public static void setDrawable(TextView tv, int drawable) {
        Drawable rd = null;
        if (drawable != -1) {
            rd = tv.getResources().getDrawable(drawable);
            // Padding is 10 dp converted to pixels; -1 removes the drawable and leaves the padding
            // untouched.
            tv.setCompoundDrawablePadding(DensityUtils.dpToPx(10f));
            rd.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
        }
        if (!LayoutUtils.isRtl()) tv.setCompoundDrawables(rd, null, null, null);
        else tv.setCompoundDrawables(null, null, rd, null);
    }

    public static void setDrawableWithPadding(TextView tv, int drawable, int padding) {
        Drawable rd = null;
        if (drawable != -1) {
            rd = tv.getResources().getDrawable(drawable);
            tv.setCompoundDrawablePadding(DensityUtils.dpToPx(padding));
            rd.setBounds(0, 0, rd.getMinimumWidth(), rd.getMinimumHeight());
        }
        if (!LayoutUtils.isRtl()) tv.setCompoundDrawables(rd, null, null, null);
        else tv.setCompoundDrawables(null, null, rd, null);
    }
}
