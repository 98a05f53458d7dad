/*
 * Toggles a radar image view's visibility around an animation. It is made visible at the start and
 * hidden at the end. Views that are not a MainRadarImageView are never changed.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obrirel.telnorix.widgets.MainRadarImageView;
import com.obrirel.telnorix.widgets.RadarHeartViewGroup;

public class RadarVisibilityListener extends AnimatorListenerAdapter {
    public final RadarHeartViewGroup group;
    public final View target;

    public RadarVisibilityListener(RadarHeartViewGroup group, View view) {
        this.group = group;
        this.target = view;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        if (target instanceof MainRadarImageView) {
            ((MainRadarImageView) target).setmNeedReset(true);
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // The view is shown only when shouldStayHidden returns false.
        if (target instanceof MainRadarImageView && !((MainRadarImageView) target).shouldStayHidden()) {
            target.setVisibility(View.VISIBLE);
        }
    }
}
