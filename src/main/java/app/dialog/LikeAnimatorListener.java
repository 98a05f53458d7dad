/*
 * Drives a LikeView animation from one integer-valued animator, splitting its value into bands: 0,
 * up to 100, 280, 340, 480 and 1200. Each band sets the heart's vertical offset, scale and a stage
 * number on the view. While a second colour animator runs, each band copies its colour, then
 * invalidates the view to redraw. The value 0 starts the colour animator, exactly 1200 cancels the
 * burst animator, and values above 1200 do nothing.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.obrirel.telnorix.widgets.LikeView;

/**
 * 点赞动画监听器
 * 用于LikeView的动画过程控制
 */
public class LikeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final LikeView likeView;

    public LikeAnimatorListener(LikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, or this cast throws.
        final int st = (int) animation.getAnimatedValue();
        if (st == 0) {
            // Creates and starts a colour animator only when none exists or the previous one has
            // finished, so repeated zeros do not restart it mid-run.
            if (LikeView.getAnimator(likeView) == null ||
                    !LikeView.getAnimator(likeView).isRunning()) {
                LikeView.setAnimator(likeView, LikeView.createAnimator(likeView,
                        new int[]{LikeView.getColor(likeView), 0xfff74769,
                                0xffde7bcc}));
                // Multiplies before dividing, so a base duration of 1200 gives 1200 * 28 / 120 =
                // 280.
                LikeView.getAnimator(likeView).setDuration(LikeView.getBaseDuration(likeView) * 28 / 120);
                LikeView.getAnimator(likeView).setInterpolator(new LinearInterpolator());
                LikeView.getAnimator(likeView).start();
            }
        } else if (st <= 100) {
            // Reached for values 1 to 100, and also for any negative value, since only the upper
            // bound is tested.
            final float progress = LikeView.interpolate(likeView, 0, 100, st);
            // The offset shrinks from one heart size as progress grows: a heart size of 100 and
            // progress 0.5 give 50.
            LikeView.setOffsetY(likeView, (int) (LikeView.getHeartSize(likeView) - (LikeView.getHeartSize(likeView) * progress)));
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                LikeView.setColor(likeView, (int) LikeView.getAnimator(likeView).getAnimatedValue());
            }
            LikeView.setState(likeView, 0);
            likeView.invalidate();
        } else if (st <= 280) {
            // This band and the next both interpolate over 100–340, so the offset grows on the
            // same curve across 280 without a jump.
            final float progress = LikeView.interpolate(likeView, 100, 340, st);
            LikeView.setOffsetY(likeView, (int) ((LikeView.getHeartSize(likeView) * 2.0f) * progress));
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                LikeView.setColor(likeView, (int) LikeView.getAnimator(likeView).getAnimatedValue());
            }
            LikeView.setState(likeView, 1);
            likeView.invalidate();
        } else if (st <= 340) {
            final float progress = LikeView.interpolate(likeView, 100, 340, st);
            // Scale is 1.2 minus progress, capped at 1: progress 0.5 gives 0.7, and progress 0.1
            // would give 1.1, which is capped to 1.
            LikeView.setHeartScale(likeView, 1.0f - progress + 0.2f > 1 ? 1 : 1.0f - progress + 0.2f);
            LikeView.setOffsetY(likeView, (int) ((LikeView.getHeartSize(likeView) * 2.0f) * progress));
            if (LikeView.getAnimator(likeView) != null && LikeView.getAnimator(likeView).isRunning()) {
                LikeView.setColor(likeView, (int) LikeView.getAnimator(likeView).getAnimatedValue());
            }
            LikeView.setState(likeView, 2);
            likeView.invalidate();
        } else if (st <= 480) {
            final float progress = LikeView.interpolate(likeView, 340, 480, st);
            LikeView.setHeartScale(likeView, progress);
            // Holds the offset at twice the heart size.
            LikeView.setOffsetY(likeView, (int) (LikeView.getHeartSize(likeView) * 2.0f));
            LikeView.setState(likeView, 3);
            likeView.invalidate();
        } else if (st <= 1200) {
            final float progress = LikeView.interpolate(likeView, 480, 1200, st);
            LikeView.setHeartScale(likeView, progress);
            LikeView.setState(likeView, 4);
            // Only the exact value 1200 cancels the burst animator and removes all its listeners.
            if (st == 1200) {
                LikeView.getBurstAnimator(likeView).cancel();
                LikeView.getBurstAnimator(likeView).removeAllListeners();
            }
            likeView.invalidate();
        }
    }
}
