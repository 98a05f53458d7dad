/*
 * When a gift animation finishes, hides the shared animation view and plays the next pending file,
 * if there is one.
 */
package app.chat.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.LiLeChat;
import com.obrirel.telnorix.widgets.AnimatedImageView;

import java.io.File;

public class AnimationQueueListener implements AnimatedImageView.OnFinishedListener {
	public final LiLeChat chat;
	
	
	public AnimationQueueListener(LiLeChat liLeChat) {
		this.chat = liLeChat;
	}

	@Override
	public void onFinished() {
		chat.giftAnimView.clearAnimation();
		chat.giftAnimView.setVisibility(View.INVISIBLE);
	    // Index 0 is treated as the file that just played. For example, a pending list [a, b]
	    // becomes [b] and b is shown, while [a] becomes empty and nothing plays.
	    if (!LiLeChat.getPendingFiles(chat).isEmpty()) {
	      LiLeChat.getPendingFiles(chat).remove(0);
	    }
	    if (!LiLeChat.getPendingFiles(chat).isEmpty()) {
	    	LiLeChat.showGifAnimationFor(chat, (File) LiLeChat.getPendingFiles(chat).get(0));
	    }
		}
	}
