/*
 * Closes the recharge screen by finishing the held GooglePayActivity when its close control is
 * clicked, but only if a once-per-second click throttle lets the click through. onClick wraps the
 * click in an AspectJ join point built from the static part set at class load and passes it to
 * aroundClick. The last click time is held statically by SingleClickAspect, so a recent click on
 * another throttled control can block this close.
 */
package app.telnorix.ui.act.other;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class RechargeCloseClickListener implements View.OnClickListener {
	public static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	public final GooglePayActivity activity;
	
	static {
		initPointcut();
	}
	
	public RechargeCloseClickListener(GooglePayActivity activity) {
		this.activity = activity;
	}
	
	// Builds the static join point describing onClick for the click aspect.
	public static void initPointcut() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LiLeRechargeDialog.java", RechargeCloseClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.LiLeRechargeDialog$5", "android.view.View", "view", "", "void"), 276);
	}
	
	@Override
	public void onClick(View view2) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view2);
		aroundClick(this, view2, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	public static final void closeDialog(RechargeCloseClickListener clickListener, View view2, JoinPoint joinPoint) {
		clickListener.activity.finish();
	}
	
	// Lets the click through at most once per second unless the method is exempt.
	public static final void aroundClick(RechargeCloseClickListener clickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the throttle off, the activity finishes at once, outside the try, so errors from
		// finish reach the caller.
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			closeDialog(clickListener, view, proceedingJoinPoint);
			return;
		}
		// Marks that closeDialog was entered, so the catch block never finishes the activity a
		// second time.
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			boolean skipped = false;
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				if(method != null && method.isAnnotationPresent(SingleClick.class)) {
					skipped = true;
				}
				Logger.d("AOP", "the click method is except=" + skipped);
				if (skipped) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					closeDialog(clickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last click at 5,200 ms and this one at 5,900 gives 700, so the close is
			// dropped and the screen stays open; at 6,300 the gap is 1,100 and it closes.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				closeDialog(clickListener, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = ");
		} catch (Throwable th) {
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			// On an error before closeDialog started, the activity still finishes.
			if (!proceeded) {
				closeDialog(clickListener, view, proceedingJoinPoint);
			}
		}
	}
}
