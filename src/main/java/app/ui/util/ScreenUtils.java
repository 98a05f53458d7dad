package app.ui.util;

import android.content.Context;

/**
 * dp to pixels on a context's display ({@link DensityUtils#dpToPx(Context, double)}).
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, double dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
