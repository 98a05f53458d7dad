/*
 * Drives the gift layout around one animator run. At start it makes the gift animation layout
 * visible. At end it re-lays out the gift box, restores full opacity and queues the cached
 * animation file for the gift's id and name.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.view.View;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;

import app.media.cache.CachePaths;

public class GiftAnimatorListener3 implements
		Animator.AnimatorListener {
		public final LiLeChat chat;
		public final ReceiveGiftPushModel info;
		public GiftAnimatorListener3(LiLeChat liLeChat,
				ReceiveGiftPushModel receiveGiftPushModel) {
			this.chat = liLeChat;
			this.info = receiveGiftPushModel;
		}
		@Override
		public void onAnimationCancel(Animator animator) {
			
		}

		@Override
		public void onAnimationEnd(Animator animatorLottie) {
			chat.giftBoxLayout.requestLayout();
			chat.giftAnimLayout.setAlpha(1.0F);
			// The queued file is located through CachePaths from the pushed gift's id and name.
			LiLeChat.enqueueGiftAnimationFor(chat, CachePaths.getGiftAnimationFile(info.giftid, info.gname));
		}

		@Override
		public void onAnimationRepeat(Animator animator) {
			
		}

		@Override
		public void onAnimationStart(Animator animatorLottie) {
			if (chat.giftAnimLayout.getVisibility() != View.VISIBLE) {
				chat.giftAnimLayout.setVisibility(0);
			}
		}
	}
