/*
 * On a ranking click, records an analytics event and opens the daily ranking screen from the
 * adapter's context. This happens only after aroundClick lets the click through the one-second
 * throttle, whose last-click time is static in SingleClickAspect and shared with the other
 * listeners.
 */
package app.chat.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter;
import com.obrirel.telnorix.ui.act.mvpa.rank.daily.TelnorixDailyRank;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class RankingClickListener implements View.OnClickListener {
	public final ChatListAdapter adapter;
	public RankingClickListener(ChatListAdapter chatListAdapter) {
		this.adapter = chatListAdapter;
	}

	private static final String APP_ASPECT = "AOP";
	/**
	 * Window in milliseconds measured against the shared last-click time.
	 */
	private static final long MIN_CLICK_DELAY_TIME = 1000L;

	/**
	 * Throttles the click unless the aspect is disabled or the click method carries {@link SingleClick}.
	 */
	public static final void aroundClick(RankingClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// A disabled aspect means no throttling: the ranking opens immediately and the stored
		// click time stays as it was.
		if (!SingleClickAspect.isEnabled(aspect)) {
			openRanking(listener, view, proceedingJoinPoint);
			return;
		}

		// Guards the catch block against opening the ranking a second time once openRanking has
		// been reached.
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				// get the method of the join point
				Method method = ((MethodSignature) signature).getMethod();

				// A method carrying SingleClick skips the throttle entirely and leaves the stored
				// time unchanged.
				boolean isExceptMethod = method != null
				                         && method.isAnnotationPresent(SingleClick.class);
				Logger.d(APP_ASPECT, "the click method is except=" + isExceptMethod);
				if (isExceptMethod) {
					Logger.d(APP_ASPECT, "the click method is except, so proceed it");
					proceeded = true;
					openRanking(listener, view, proceedingJoinPoint);
					return;
				}
			}

			// Example: with the last accepted click at 12000 ms, a click at 12999 ms gives 999 <
			// 1000 and is ignored. One at 13000 ms passes.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < MIN_CLICK_DELAY_TIME) {
				Logger.d(APP_ASPECT, "throttle the click event, view id = ");
				return;
			}

			// Stamped only for accepted clicks, before openRanking runs.
			SingleClickAspect.setLastClickTime(System.currentTimeMillis());

			proceeded = true;
			openRanking(listener, view, proceedingJoinPoint);
		} catch (Throwable e) {
			e.printStackTrace();
			Logger.d(APP_ASPECT, e.getMessage());
			// An exception raised before openRanking keeps the click from being lost. One raised
			// inside openRanking is logged only.
			if (!proceeded) {
				openRanking(listener, view, proceedingJoinPoint);
			}
		}
	}
	/********AspectJ**********/

	 public static JoinPoint.StaticPart ajc$tjp_0;

	 static {
			ajc$preClinit();
	    }

	/**
	 * Prepares the static part that every click's join point refers to. The static initializer
	 * calls it when the class loads.
	 */
	public static void ajc$preClinit() {
		Factory factory = new Factory("ChatListAdapter.java", RankingClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.msg.chat.ChatListAdapter$1", "android.view.View", "v", "", "void"), 132);
	}
	@Override
	public void onClick(View view) {
		// Each click creates its own join point, with this listener as this and target and the
		// view as the single argument.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
		aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	public static final void openRanking(RankingClickListener listener, View view, JoinPoint jp) {
		// The analytics event is sent before the ranking activity is started.
		Analytics.getInstance().onEvent("msg_click_to_view_ranking");
		TelnorixDailyRank.startActivity(ChatListAdapter.getAdapterContext(listener.adapter));
	}
}
