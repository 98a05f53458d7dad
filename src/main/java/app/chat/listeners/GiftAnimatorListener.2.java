/*
 * Keeps a gift's count badge on LiLeChat in step with its animation. Each repeat of the animator
 * passes the next count, the gift id and the sender flag to updateCountBadgeFor. When the
 * animation ends, the gift box's horizontal scale is reset to 1 and a layout pass is requested.
 */
package app.chat.listeners;

import android.animation.Animator;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

public class GiftAnimatorListener implements Animator.AnimatorListener {

    public final ReceiveGiftPushModel info;
    public final LiLeChat chat;
    /**
     * Starts at 2 and is post-incremented, so the first repeat reports 2, the second 3, and so on.
     */
    public int repeatCount;
    public final boolean isSelf;

    public GiftAnimatorListener(LiLeChat chat, ReceiveGiftPushModel info, boolean isSelf) {
        this.chat = chat;
        this.info = info;
        this.isSelf = isSelf;
        repeatCount = 2;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chat.giftBoxLayout.setScaleX(1.0f);
        chat.giftBoxLayout.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        LiLeChat.updateCountBadgeFor(chat, repeatCount++, info.giftid, isSelf);
    }
}
