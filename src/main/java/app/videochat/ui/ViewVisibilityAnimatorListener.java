/*
 * Keeps a view visible only while an animation runs: it is shown when the animation starts and set
 * to GONE once it ends.
 */
package app.videochat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;
    public final View view;

    public ViewVisibilityAnimatorListener(BaseVideoChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own end handling runs before the view is hidden.
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}
