/*
 * Drives the chat screen's gift overlay around one animation. On start it makes the gift view
 * visible. On end it requests a new layout of scaleLayout, restores the gift view to full opacity
 * and shows the gift file found by the pushed gift's id and name.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.view.View;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.TelnorixChat;

import app.gift.present.GiftFiles;

public class GiftAnimatorListener implements Animator.AnimatorListener {

    private final TelnorixChat chat;
    private final ReceiveGiftPushModel info;

    public GiftAnimatorListener(TelnorixChat chat, ReceiveGiftPushModel info) {
        this.chat = chat;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Visibility is changed only when needed, so an already visible view is left alone.
        if (chat.giftView.getVisibility() != View.VISIBLE) {
            chat.giftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        chat.scaleLayout.requestLayout();
        chat.giftView.setAlpha(1.0f);
        TelnorixChat.showGiftFile(chat, GiftFiles.findGiftFile(info.giftid, info.gname));

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
