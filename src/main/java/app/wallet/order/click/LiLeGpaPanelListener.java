/*
 * Click listener for the activity's first pay-type panel. onClick builds an AspectJ join point
 * from the static part made at class load and passes it to onClickAroundAdvice, which decides
 * whether onClickBody runs. The body sets the activity's pay type to 0, marks this panel selected
 * and the other unselected. The one-second window uses the last-click time kept in
 * SingleClickAspect, so every listener that reads and sets it shares it.
 */
package app.wallet.order.click;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class LiLeGpaPanelListener implements View.OnClickListener {

	public static JoinPoint.StaticPart clickJoinPointPart;
	public final LiLeMissOrderActivity activity;

	static {
		// Runs once at class load, so clickJoinPointPart is set before any onClick can use it.
		initJoinPoint();
	}

	public LiLeGpaPanelListener(LiLeMissOrderActivity activity) {
		this.activity = activity;
	}

	// Click throttling: runs the click body unless the last accepted click was less than a second ago
	public static final void onClickAroundAdvice(LiLeGpaPanelListener listener, View v, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the aspect switched off, the body runs directly with no throttle and no catch, so
		// its exceptions reach the caller.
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
			// Example: the last accepted click was at 10000 ms. A click at 10500 gives 500 and is
			// dropped. A click at 11000 gives 1000, so it runs and moves the mark to about 11000.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, v, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			// A Throwable inside the try leads to one body call from here only if it came before the body
			// started.
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			if (!proceeded) {
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("LiLeMissOrder.java", LiLeGpaPanelListener.class);
		clickJoinPointPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.obrirel.telnorix.ui.act.mvp.me.wallet.order.LiLeMissOrder$1", "android.view.View", "view", "",
						"void"), 65);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, v);
		// The cast relies on the object from Factory.makeJP also being a ProceedingJoinPoint,
		// whose signature the advice reads.
		onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	public static final void onClickBody(LiLeGpaPanelListener listener, View v, JoinPoint joinPoint) {
		LiLeMissOrderActivity.selectPayTypeOf(listener.activity,0,true,false);
	}
}
