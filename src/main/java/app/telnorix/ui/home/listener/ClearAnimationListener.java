/*
 * Animation listener that calls clearAnimation on the view it was built with when an animation
 * ends, so the view drops its attached animation. Start and repeat events are ignored.
 */
package app.telnorix.ui.home.listener;

import android.view.View;
import android.view.animation.Animation;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

public class ClearAnimationListener implements Animation.AnimationListener {

    public final LiLeVideoPlay play;
    public final View view;

    public ClearAnimationListener(LiLeVideoPlay play, View view){
        this.play = play;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
