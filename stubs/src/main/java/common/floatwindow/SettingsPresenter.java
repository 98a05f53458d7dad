// Stand-in for the floating-window library (not served) that the app reaches under the renamed
// name common.floatwindow.SettingsPresenter, with the member names the app calls. It shows one
// view at a time over the app through the WindowManager.
package common.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class SettingsPresenter {
    private static SettingsPresenter current;

    private final WindowManager windowManager;
    private final View view;

    private SettingsPresenter(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
    }

    /** The window shown now, or null. */
    public static SettingsPresenter get() {
        return current;
    }

    /** Removes the window shown now, if any. */
    public static void destroy() {
        if (current != null) {
            current.windowManager.removeViewImmediate(current.view);
            current = null;
        }
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** Collects the window's view, size and place; build() shows it. */
    public static final class Builder {
        private final Context context;
        private View view;
        private float widthRatio = 0.4f;
        private float heightRatio = 0.6f;
        private float xRatio;
        private int y;
        private boolean touchable = true;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Width as a ratio of the screen side given (0 is the screen's width). */
        public Builder setAlpha(int side, float ratio) {
            widthRatio = ratio;
            return this;
        }

        /** Height as a ratio of the screen side given. */
        public Builder setScaleX(int side, float ratio) {
            heightRatio = ratio;
            return this;
        }

        /** Left edge as a ratio of the screen side given. */
        public Builder setScaleY(int side, float ratio) {
            xRatio = ratio;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /** How the window sticks to the screen edges, and its margins; kept as is here. */
        public Builder setPadding(int type, int left, int right, int top, int bottom) {
            return this;
        }

        /** The window's move animation; the window does not move here. */
        public Builder setAnimation(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /** Shows the view as the one floating window, replacing any earlier one. */
        public void build() {
            destroy();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | (touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = (int) (screenWidth * widthRatio);
            params.height = (int) (screenWidth * heightRatio);
            params.x = (int) (screenWidth * xRatio);
            params.y = y;
            windowManager.addView(view, params);
            current = new SettingsPresenter(windowManager, view);
        }
    }
}
