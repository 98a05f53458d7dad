/*
 * Handles submit clicks on TelnorixMissOrder through the same steps as LiLeTopPanelListener. It
 * builds a join point from a static part made at class load, applies the one-second throttle on
 * SingleClickAspect's shared last-click time, then runs onClickBody. The body reads the screen's
 * state only through TelnorixMissOrder's static accessors and hands a matching account and its
 * type to the presenter. Toasts cover empty and mismatched input, through Toaster and with
 * resource ids different from the other screen's.
 */
package app.wallet.order.click;

import android.text.TextUtils;
import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;
import app.ui.helper2.Toaster;
import app.util.log.Logger;

/**
 * Submit listener for TelnorixMissOrder. It checks the entered account against the pattern for the
 * selected type before it is sent to the presenter.
 */
public class MissOrderSubmitListener implements View.OnClickListener {

	public static JoinPoint.StaticPart clickJoinPointPart;
	public final TelnorixMissOrder order;

	static {
		// Sets clickJoinPointPart during class initialisation, before any instance can receive a
		// click.
		initJoinPoint();
	}

	public MissOrderSubmitListener(TelnorixMissOrder order) {
		this.order = order;
	}

	// Click throttling: runs the click body unless the last accepted click was less than a second ago
	public static final void onClickAroundAdvice(MissOrderSubmitListener listener, View v, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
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
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, v, proceedingJoinPoint);
			} else {
				Logger.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			// Any Throwable raised inside the try ends up here. The body is then run once from
			// this handler only if the throw came before the body started.
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			if (!proceeded) {
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("TelnorixMissOrder.java", MissOrderSubmitListener.class);
		clickJoinPointPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.obrirel.telnorix.ui.act.mvp.me.wallet.order.TelnorixMissOrder$3", "android.view.View", "view", "",
						"void"), 88);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, v);
		// The cast relies on the object from Factory.makeJP also being a ProceedingJoinPoint,
		// whose signature the advice reads.
		onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	public static final void onClickBody(MissOrderSubmitListener listener, View v, JoinPoint joinPoint) {
		// Whitespace-only input trims to empty and gets the empty-input toast.
		String account = TelnorixMissOrder.getAccountInput(listener.order).getText().toString().trim();
		if (!TextUtils.isEmpty(account)) {
			// Type 0 selects the first pattern and any other type the second. The second needs a
			// five-letter prefix, one character of any kind, a 5, then exactly 23 letters or
			// digits, 30 characters in all. Input with 22 or 24 characters after the 5 fails,
			// because Pattern.matches must consume the whole string.
			String payacc = (TelnorixMissOrder.getSelectedType(listener.order) == 0)
					? "GPA.([0-9]{4})-([0-9]{4})-([0-9]{4})-([0-9]{5})$" : "PAYTM.5([A-Za-z0-9]{23})$";
			if (Pattern.matches(payacc, account)) {
				// The analytics event is logged only for input that passed the pattern, just
				// before the request is made.
				Analytics.getInstance().onEvent("miss_order_request");
				TelnorixMissOrder.getPresenter(listener.order).submitOrder(account, TelnorixMissOrder.getSelectedType(listener.order));
			} else {
				Toaster.showToastRes(2131755391);
			}
		} else {
			Toaster.showToastRes(2131755295);
		}
	}
}
