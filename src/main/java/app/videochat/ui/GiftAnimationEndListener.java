/*
 * Drives the gift animation layout for one received gift. When the animation starts, it makes the
 * layout visible. When the animation ends, it relayouts the gift count, restores full opacity and
 * queues the gift's file with the activity.
 */
package app.videochat.ui;

import android.animation.Animator;
import android.view.View;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;

import app.gift.present.GiftFiles;

public class GiftAnimationEndListener implements Animator.AnimatorListener {
    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;

    public GiftAnimationEndListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.giftAnimLayout.getVisibility() != View.VISIBLE) {
            activity.giftAnimLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.giftCountLayout.requestLayout();
        activity.giftAnimLayout.setAlpha(1);
        // The file is looked up by the gift's id and name, taken from the push model captured at
        // construction.
        BaseVideoChatActivity.callAddPendingGiftFile(activity, GiftFiles.findGiftFile(info.giftid, info.gname));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
