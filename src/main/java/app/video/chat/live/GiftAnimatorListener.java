/*
 * Drives gift animation view state: makes the animation layout visible when an animation starts,
 * and when it ends re-lays out the gift area, restores full opacity and queues the gift's cached
 * file through addPendingGiftFile.
 */
package app.video.chat.live;

import android.animation.Animator;
import android.view.View;

import com.obrirel.telnorix.model.ReceiveGiftPushModel;

import app.media.cache.CachePaths;

public class GiftAnimatorListener implements Animator.AnimatorListener {
	public final BaseVideoChatActivity activity;
	public final ReceiveGiftPushModel info;

	public GiftAnimatorListener(BaseVideoChatActivity baseVideoChatActivity, ReceiveGiftPushModel giftPushModel) {
		this.activity = baseVideoChatActivity;
		info = giftPushModel;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.giftLayout.requestLayout();
		activity.giftAnimLayout.setAlpha(1f);
		// The cached file is looked up by gift id and name, so both must be set on the pushed
		// model.
		BaseVideoChatActivity.addPendingGiftFile(activity, CachePaths.getGiftFile(info.giftid, info.gname));
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (activity.giftAnimLayout.getVisibility() != View.VISIBLE) {
			activity.giftAnimLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
