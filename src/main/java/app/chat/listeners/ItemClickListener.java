/*
 * Keeps the adapter, view holder and row item captured when a voice bubble is bound. Each click
 * builds a join point and goes through aroundClick, which decides whether handleItemClick runs.
 * The last-click time is static SingleClickAspect state, so the throttle window is shared by every
 * listener that reads it.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Click on a voice bubble: plays or stops the voice message, through SingleClickAspect's throttle.
 */
public class ItemClickListener implements View.OnClickListener {
	public final BaseViewHolder helper;
	public final ChatHistoryResponse.HistoryList data;
	public final ChatListAdapter adapter;
	public ItemClickListener(ChatListAdapter chatListAdapter, BaseViewHolder baseViewHolder,ChatHistoryResponse.HistoryList object) {
		this.adapter = chatListAdapter;
		this.helper = baseViewHolder;
		this.data = object;
	}

	private static final String APP_ASPECT = "AOP";
	/**
	 * A click less than this many milliseconds after the last accepted click is dropped.
	 */
	private static final long MIN_CLICK_DELAY_TIME = 1000L;

	/**
	 * Throttles the click unless the aspect is disabled or the click method carries {@link SingleClick}.
	 */
	public static final void aroundClick(ItemClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the aspect disabled, the toggle runs at once and the shared click time is left
		// untouched.
		if (!SingleClickAspect.isEnabled(aspect)) {
			handleItemClick(listener, view, proceedingJoinPoint);
			return;
		}

		// Becomes true just before the handler is called, so the catch block can tell whether the
		// click already reached it and never runs it twice.
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				// get the method of the join point
				Method method = ((MethodSignature) signature).getMethod();

				boolean isExceptMethod = method != null
				                         && method.isAnnotationPresent(SingleClick.class);
				Logger.d(APP_ASPECT, "the click method is except=" + isExceptMethod);
				if (isExceptMethod) {
					Logger.d(APP_ASPECT, "the click method is except, so proceed it");
					proceeded = true;
					handleItemClick(listener, view, proceedingJoinPoint);
					return;
				}
			}

			// Example: with the last accepted click at 5000 ms, a click at 5600 ms gives 600 <
			// 1000 and is dropped. At 6000 ms the gap is 1000, not less, so it passes.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < MIN_CLICK_DELAY_TIME) {
				Logger.d(APP_ASPECT, "throttle the click event, view id = ");
				return;
			}

			// Only accepted clicks move the stored time, so dropped clicks never extend the
			// window.
			SingleClickAspect.setLastClickTime(System.currentTimeMillis());

			proceeded = true;
			handleItemClick(listener, view, proceedingJoinPoint);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d(APP_ASPECT, e.getMessage());
			// A failure before the handler ran still lets the click through. A Throwable thrown by
			// the handler itself is logged but not retried.
			if (!proceeded) {
				handleItemClick(listener, view, proceedingJoinPoint);
			}
		}
	}
	/********AspectJ**********/

	 public static JoinPoint.StaticPart ajc$tjp_0;

	 static {
			ajc$preClinit();
	    }

	/**
	 * Builds the static join-point description for the onClick execution. The static initializer
	 * runs it, so ajc$tjp_0 is set before the first click.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("ChatListAdapter.java", ItemClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter$4", "android.view.View", "v", "", "void"), 350);
	}
	@Override
	public void onClick(View view) {
		// A fresh join point per click carries this listener as both this and target, and the
		// clicked view as its argument.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
		aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	public static final void handleItemClick(ItemClickListener listener, View view, JoinPoint joinPoint) {
		// Acts on the holder and item captured at construction, so the toggle applies to the row
		// this listener was bound to.
		ChatListAdapter.callToggleVoicePlay(listener.adapter, listener.helper, listener.data);
	}
}
