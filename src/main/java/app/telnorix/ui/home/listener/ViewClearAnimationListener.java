/*
 * Animation listener that removes the finished animation from a view held next to a
 * TelnorixVideoPlay; only the end event has any effect.
 */
package app.telnorix.ui.home.listener;

import android.view.View;
import android.view.animation.Animation;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.TelnorixVideoPlay;

public class ViewClearAnimationListener implements Animation.AnimationListener {

    public final TelnorixVideoPlay player;
    public final View view;

    public ViewClearAnimationListener(TelnorixVideoPlay player, View view) {
        this.player =player;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //      not used
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing on end means the view no longer holds the Animation after it completes.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
