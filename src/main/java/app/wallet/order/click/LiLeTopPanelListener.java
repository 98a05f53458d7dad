/*
 * Submit listener for the activity. A click passes through the same one-second throttle as the
 * panel listeners. onClickBody then reads the trimmed account and checks it against the pattern
 * for the current pay type. On a match it logs an analytics event and calls the presenter's
 * submitOrder; empty or non-matching input only shows a toast. The last-click time lives in
 * SingleClickAspect, so a panel click less than a second earlier holds back a submit.
 */
package app.wallet.order.click;

import android.text.TextUtils;
import android.view.View;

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
import app.ui.util.ToastUtils;
import app.util.log.Logger;

public class LiLeTopPanelListener implements View.OnClickListener {

	public static JoinPoint.StaticPart clickJoinPointPart;
	public final LiLeMissOrderActivity activity;

	static {
		initJoinPoint();
	}

	public LiLeTopPanelListener(LiLeMissOrderActivity activity) {
		this.activity = activity;
	}

	// Click throttling: runs the click body unless the last accepted click was less than a second ago
	public static final void onClickAroundAdvice(LiLeTopPanelListener listener, View v, JoinPoint joinPoint,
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
				// An ExceptClick annotation on the signature's method skips the throttle and
				// leaves the last-click time unchanged.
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
			// After a Throwable inside the try, the body runs once from here only if the throw came before
			// the body started.
			e.printStackTrace();
			Logger.d("AOP", e.getMessage());
			if (!proceeded) {
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("LiLeMissOrder.java", LiLeTopPanelListener.class);
		clickJoinPointPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.obrirel.telnorix.ui.act.mvp.me.wallet.order.LiLeMissOrder$3", "android.view.View", "view", "",
						"void"), 79);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, v);
		onClickAroundAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	public static final void onClickBody(LiLeTopPanelListener listener, View v, JoinPoint joinPoint) {
		// Trimming first means surrounding spaces neither fail the match nor reach the presenter,
		// and whitespace-only input counts as empty.
		String account = LiLeMissOrderActivity.getOrderInput(listener.activity).getText().toString().trim();
		if (!TextUtils.isEmpty(account)) {
			// Pay type 0 uses the first pattern and any other value the second. Pattern.matches
			// needs the whole string to match, and the dot takes any one character. Example:
			// "GPA#1234-5678-9012-34567" matches. "GPA1234-5678-9012-34567" fails because the dot
			// takes the 1, leaving only three digits before the dash.
			String payacc = (LiLeMissOrderActivity.getPayType(listener.activity) == 0)
					? "GPA.([0-9]{4})-([0-9]{4})-([0-9]{4})-([0-9]{5})$" : "PAYTM.5([A-Za-z0-9]{23})$";
			if (Pattern.matches(payacc, account)) {
				Analytics.getInstance().onEvent("miss_order_request");
				// The pay type is read again here, so the value sent is the activity's current
				// payType.
				LiLeMissOrderActivity.getPresenter(listener.activity).submitOrder(account, LiLeMissOrderActivity.getPayType(listener.activity));
			} else {
				ToastUtils.showToastRes(2131755364);
			}
		} else {
			ToastUtils.showToastRes(2131755270);
		}
	}
}
