/*
 * Removes a given LoveView from its player container once the animation it listens to ends,
 * whether it finished normally or was cancelled.
 */
package app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrirel.telnorix.widgets.LoveView;
import com.obrirel.telnorix.widgets.widgetsa.HeartStandardGSYVideoPlayer;

public class RemoveViewOnEndListener extends AnimatorListenerAdapter {

    public final HeartStandardGSYVideoPlayer player;
    public final LoveView loveView;

    public RemoveViewOnEndListener(HeartStandardGSYVideoPlayer heartPlayer, LoveView view) {
        super();
        this.player = heartPlayer;
        this.loveView = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // removeViewInLayout drops the child without requesting a new layout pass.
        player.removeViewInLayout(loveView);
    }
}
