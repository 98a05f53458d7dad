/*
 * Animation listener that detaches the animation from a given view once it ends; start and repeat
 * events are ignored, and the fragment reference is only stored.
 */
package app.telnorix.ui.home.listener;

import android.view.View;
import android.view.animation.Animation;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.VideoPlayFragment;

public class FragmentViewClearAnimationListener implements Animation.AnimationListener {

    public final VideoPlayFragment fragment;
    public final View view;

    public FragmentViewClearAnimationListener(VideoPlayFragment fragment, View view) {
        this.fragment =fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //      not used
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // clearAnimation removes the finished Animation from the view, so it does not stay
        // attached after onAnimationEnd.
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
