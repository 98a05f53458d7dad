/*
 * Shows an already inflated view as a wrap-content popup with a transparent background and no
 * window animation. On LOLLIPOP and above it then plays its own animation from the anchor.
 * showAnchored shows the popup through the base class first. animateFromAnchor then posts a
 * PopupPostRunnable to the content view, so the animation starts on a later pass of the UI thread,
 * after the show call has returned.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 内容弹窗
 */
public class ContentPopup extends AnchoredPopupWindow {

    public ContentPopup(View customInflatedView) {
        this(customInflatedView, true);
    }

    public ContentPopup(View customInflatedView, boolean outsideTouchable) {
        setContentView(customInflatedView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // One flag drives both focus and outside touch, so a popup closable by outside taps also
        // takes focus; the one-argument constructor turns both on.
        setFocusable(outsideTouchable);
        setOutsideTouchable(outsideTouchable);
        // A colour value of 0 is fully transparent, so the content view supplies all visible
        // drawing.
        setBackgroundDrawable(new ColorDrawable(0x0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off the window's own animation so that only the one from animateFromAnchor
            // plays.
            setAnimationStyle(0);
        }
    }

    @Override
    public void showAnchored(@NonNull View anchor, int xOff, int yOff, int weight, int height, boolean adjustPosition) {
        super.showAnchored(anchor, xOff, yOff, weight, height, adjustPosition);
        // Same API check as the @TargetApi on animateFromAnchor; older platforms just show the
        // popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            animateFromAnchor(anchor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void animateFromAnchor(@NonNull final View anchor) {
        final View container = getContentView();
        container.post(new PopupPostRunnable(this, container, anchor));
    }
}
