/*
 * Builds a wrap-content popup around a given view and, after the superclass has shown it next to
 * an anchor, queues a follow-up step on the content view. On API 21 and newer the platform window
 * animation is switched off, and positionAfterLayout posts a CircularRevealRunnable carrying this
 * popup, its content view and the anchor. On older versions only the superclass showing happens.
 */
package app.ui.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.dialog.AnchoredPopupWindow;

public class AnimatedPopupWindow extends AnchoredPopupWindow {

    public AnimatedPopupWindow(View contentView) {
        // Defaults to focusable, which the next constructor also uses as the outside-touchable
        // flag.
        this(contentView, true);
    }

    public AnimatedPopupWindow(View contentView, boolean focusable) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setOutsideTouchable(focusable);
        // A fully transparent background, so only the content view's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Style 0 means no window animation, so only the posted step runs when the popup
            // appears.
            setAnimationStyle(0);
        }
    }

    @TargetApi(21)
    public final void positionAfterLayout(@NonNull View anchor) {
        View contentView = getContentView();
        // post defers the runnable to a later pass on the UI thread, after showAnchored has added
        // the popup window.
        contentView.post(new CircularRevealRunnable(this, contentView, anchor));
    }

    @Override
    public void showAnchored(@NonNull View anchor,
                             int contentWidth, int contentHeight,
                             int gravity, int paddingX, boolean isRtlContext) {
        super.showAnchored(anchor, contentWidth, contentHeight, gravity, paddingX, isRtlContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            positionAfterLayout(anchor);
        }
    }
}
