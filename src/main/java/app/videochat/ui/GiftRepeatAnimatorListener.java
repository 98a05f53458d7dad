/*
 * Updates the activity's gift counter on every repeat of a gift animation, and resets the counter
 * layout's horizontal scale when the animation ends.
 */
package app.videochat.ui;

import android.animation.Animator;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;

public class GiftRepeatAnimatorListener implements Animator.AnimatorListener {
    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;
    public final boolean animated;
    public int repeatCount;

    public GiftRepeatAnimatorListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info, boolean first) {
        this.activity = activity;
        this.info = info;
        this.animated = first;
        // Counting starts at 2, so the first repeat reports 2, the second reports 3, and so on.
        this.repeatCount = 2;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.giftCountLayout.setScaleX(1);
        activity.giftCountLayout.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // The current count is passed on before it is incremented.
        BaseVideoChatActivity.callUpdateGiftCount(activity, repeatCount, info.giftid, animated);
        repeatCount++;
    }
}
