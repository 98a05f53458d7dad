/*
 * Counterpart of LiLeGpaPanelListener for TelnorixMissOrder. onClick builds a join point from the
 * static part made at class load, and onClickAroundAdvice applies the one-second throttle.
 * onClickBody then selects pay type 0 on the order screen. The last-click time sits in
 * SingleClickAspect, so accepted clicks on any listener using it count toward the same window.
 */
package app.wallet.order.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * Listener on TelnorixMissOrder's first pay-type panel.
 */
public class MissOrderGpaPanelListener implements View.OnClickListener {

	public static JoinPoint.StaticPart clickJoinPointPart;
	public final TelnorixMissOrder order;

	static {
		initJoinPoint();
	}

	public MissOrderGpaPanelListener(TelnorixMissOrder order) {
		this.order = order;
	}

	// Click throttling: runs the click body unless the last accepted click was less than a second ago
	public static final void onClickAroundAdvice(MissOrderGpaPanelListener listener, View v, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// When the aspect is disabled, the body runs at once, outside the try, so any exception it
		// throws propagates.
		if (!SingleClickAspect.isEnabled(aspect)) {
			onClickBody(listener, v, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				boolean except;
				if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
					except = true;
				} else {
					except = false;
				}
				Logger.d("AOP", "the click method is except=" + except);
				if (except) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onClickBody(listener, v, proceedingJoinPoint);
					return;
				}
			}
			// The window runs from the last accepted click, not the last attempt, because dropped
			// clicks don't move it. Example: with taps every 600 ms, the taps at 0 and 1200 run
			// and the one at 600 is dropped.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, v, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			// Any Throwable inside the try is logged, then the body runs once from this handler only if the
			// throw came before the body started.
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			if (!proceeded) {
				// If the body itself threw, proceeded is already true, so the body isn't run a
				// second time and the Throwable goes no further than the log.
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("TelnorixMissOrder.java", MissOrderGpaPanelListener.class);
		clickJoinPointPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder$1", "android.view.View", "view", "",
						"void"), 74);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, v);
		onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	public static final void onClickBody(MissOrderGpaPanelListener listener, View v, JoinPoint joinPoint) {
		// Passes type 0 with flags true and false, the same arguments LiLeGpaPanelListener passes
		// for its activity.
		TelnorixMissOrder.select(listener.order,0,true,false);
	}
}
