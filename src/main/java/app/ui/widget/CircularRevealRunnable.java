/*
 * Starts a 500 ms circular reveal on a target view, centred on an anchor view's centre and growing
 * from radius zero until it covers the whole target.
 */
package app.ui.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class CircularRevealRunnable implements Runnable {

    public final AnimatedPopupWindow popupWindow;

    public final View targetView;

    public final View anchorView;

    public CircularRevealRunnable(AnimatedPopupWindow animatedPopupWindow, View targetView, View anchorView) {
        this.popupWindow = animatedPopupWindow;
        this.targetView = targetView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        int[] targetLocation = new int[2];
        int[] anchorLocation = new int[2];
        this.targetView.getLocationOnScreen(targetLocation);
        this.anchorView.getLocationOnScreen(anchorLocation);
        // Reveal centre is the anchor's centre, relative to the target view
        int centerX = (anchorLocation[0] - targetLocation[0]) + (this.anchorView.getWidth() / 2);
        int centerY = (anchorLocation[1] - targetLocation[1]) + (this.anchorView.getHeight() / 2);
        // Specs of 0 are UNSPECIFIED, so the measured size is the size the view wants.
        this.targetView.measure(0, 0);
        // End radius is the distance to the farthest corner: with width 300, height 200 and centre
        // (50, 150), max(50, 250) and max(150, 50) give hypot(250, 150) ≈ 291.5.
        Animator animator = ViewAnimationUtils.createCircularReveal(this.targetView, centerX, centerY, 0.0f, (float) Math.hypot(Math.max(centerX, this.targetView.getMeasuredWidth() - centerX), Math.max(centerY, this.targetView.getMeasuredHeight() - centerY)));
        animator.setDuration(500L);
        animator.start();
    }
}
