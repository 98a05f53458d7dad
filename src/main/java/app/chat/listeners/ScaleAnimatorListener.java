package app.chat.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

/**
 * Ends the vertical half of the gift count's pulse: GiftAnimatorListener2 restores scaleX, this
 * restores scaleY, so the count is drawn at its normal size after the last repeat.
 */
public class ScaleAnimatorListener extends AnimatorListenerAdapter {

    public final TelnorixChat chat;

    public ScaleAnimatorListener(TelnorixChat chat) {
        this.chat = chat;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        chat.scaleLayout.setScaleY(1f);
        chat.scaleLayout.requestLayout();
    }
}
