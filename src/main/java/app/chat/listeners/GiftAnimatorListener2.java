/*
 * Each repeat of the animation calls TelnorixChat.updateUnreadBadgeFor with the gift id, the
 * effect flag and a counter that starts at 2 and grows by one per repeat. When the animation ends,
 * scaleLayout's horizontal scale is reset to 1 and a new layout pass is requested.
 */
package app.chat.listeners;

import android.animation.Animator;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

public class GiftAnimatorListener2 implements Animator.AnimatorListener {
    public final TelnorixChat chat;
    public final ReceiveGiftPushModel info;
    public final boolean showEffect;
    public int repeatCount;

    public GiftAnimatorListener2(TelnorixChat chat, ReceiveGiftPushModel info, boolean showEffect) {
        this.chat = chat;
        this.info = info;
        this.showEffect = showEffect;
        repeatCount = 2;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        chat.scaleLayout.setScaleX(1f);
        chat.scaleLayout.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        TelnorixChat.updateUnreadBadgeFor(chat, repeatCount, info.giftid, showEffect);
        repeatCount++;
    }
}
