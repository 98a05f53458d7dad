package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Unit conversions on the system display metrics, the screen size, and the title-bar fitting
 * under a translucent status bar (through ImmersionBar).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** Pixels in one dp. */
    public static float dp() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return ImmersionBar.getStatusBarHeight(context);
    }

    /** Grows the title bar by the status bar's height and pads its top by it. */
    public static void applyStatusBarPadding(Activity activity, View titleBar) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }

    public static void fitStatusBar(Activity activity, View titleBar) {
        ImmersionBar.setTitleBar(activity, titleBar);
    }

    /** Moves the toolbar down by the status bar's height with a top margin. */
    public static void settingToolbarMarginTop(Activity activity, View toolbar) {
        ImmersionBar.setTitleBarMarginTop(activity, toolbar);
    }

    public static void bind(Fragment fragment, View titleBar) {
        ImmersionBar.setTitleBar(fragment, titleBar);
    }

    public static void setFontAndThemeScale(Fragment fragment, View titleBar) {
        ImmersionBar.setTitleBar(fragment, titleBar);
    }

    public static void adjustForStatusBar(Fragment fragment, View titleBar) {
        ImmersionBar.setTitleBar(fragment, titleBar);
    }

    public static void adjustContentView(Fragment fragment, View content) {
        ImmersionBar.setTitleBar(fragment, content);
    }
}
