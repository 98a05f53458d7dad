/*
 * Reacts to a click on a chat row by starting TelnorixSimplePlayer on the row's msg. The click is
 * gated first by aroundClick's shared one-second throttle and then by the message status. The
 * adapter and row item are fixed at construction.
 */
package app.chat.listeners;

import android.view.View;

import com.obrirel.telnorix.model.response.ChatHistoryResponse;
import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;
import com.obrirel.telnorix.ui.act.other.TelnorixSimplePlayer;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class ResendClickListener implements View.OnClickListener {
	public final ChatListAdapter adapter;
	public final ChatHistoryResponse.HistoryList data;

	public ResendClickListener (ChatListAdapter adapter2, ChatHistoryResponse.HistoryList historyList) {
		this.adapter = adapter2;
		this.data = historyList;
	}

	private static final String APP_ASPECT = "AOP";
	private static final long MIN_CLICK_DELAY_TIME = 1000L;

	/**
	 * Throttles the click unless the aspect is disabled or the click method carries {@link SingleClick}.
	 */
	public static final void aroundClick(ResendClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// When the aspect is off, every click reaches resendMessage and the stored time is not
		// touched.
		if (!SingleClickAspect.isEnabled(aspect)) {
			resendMessage(listener, view, proceedingJoinPoint);
			return;
		}

		// Lets the catch block skip resendMessage when it was already called, so one click never
		// starts the player twice.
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
					resendMessage(listener, view, proceedingJoinPoint);
					return;
				}
			}

			// Example: with the last accepted click at 8000 ms, clicks at 8000 to 8999 ms are
			// dropped. A click at 9000 ms is accepted.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < MIN_CLICK_DELAY_TIME) {
				Logger.d(APP_ASPECT, "throttle the click event, view id = ");
				return;
			}

			// The time is recorded even when resendMessage then does nothing because of the
			// status.
			SingleClickAspect.setLastClickTime(System.currentTimeMillis());

			proceeded = true;
			resendMessage(listener, view, proceedingJoinPoint);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d(APP_ASPECT, e.getMessage());
			// If reading the signature or the clock fails, the click still reaches resendMessage.
			// A failure inside resendMessage is only logged.
			if (!proceeded) {
				resendMessage(listener, view, proceedingJoinPoint);
			}
		}
	}
	
	/********AspectJ**********/

	 public static JoinPoint.StaticPart ajc$tjp_0;

	 static {
			ajc$preClinit();
	    }

	/**
	 * Initializes the static join-point part, once, from the static block when the class loads.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("ChatListAdapter.java", ResendClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter$5", "android.view.View", "v", "", "void"), 376);
	}
	@Override
	public void onClick(View view) {
		// Builds a per-click join point holding this listener and the clicked view, then hands the
		// decision to aroundClick.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
		aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	public static final void resendMessage(ResendClickListener listener, View view, JoinPoint jp) {
		// Only msgstatus 0 starts the player. Any other value makes an accepted click do nothing.
		if (listener.data.msgstatus == 0) {
			TelnorixSimplePlayer.start(ChatListAdapter.getContextOf(listener.adapter), listener.data.msg, null);
		}
	}
}
