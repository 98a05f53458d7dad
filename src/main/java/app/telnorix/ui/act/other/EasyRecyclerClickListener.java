/*
 * Handles a retry click on a list screen by hiding the BaseListActivity's warning view and asking
 * the activity to refresh its data, gated by a once-per-second click throttle. onClick wraps the
 * click in an AspectJ join point built from ajc$tjp_0 and passes it to aroundClick, which decides
 * whether onRetryClick runs. The last click time is a SingleClickAspect static, shared with every
 * other listener that uses it.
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

public class EasyRecyclerClickListener implements View.OnClickListener {
	public static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	public final BaseListActivity activity;
	
	static {
		initPointcut();
	}
	
	public EasyRecyclerClickListener(BaseListActivity activity) {
		this.activity = activity;
	}
	
	public static final void onRetryClick(EasyRecyclerClickListener clickListener, View view2, JoinPoint joinPoint) {
		// The warning is hidden before refreshData is called, so anything refreshData shows stays
		// visible.
		clickListener.activity.warningView.hide();
		clickListener.activity.refreshData();
	}
	
	// Builds the static join point describing onClick for the click aspect.
	public static void initPointcut() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("EasyRecyclerViewUI.java", EasyRecyclerClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.EasyRecyclerViewUI$1", "android.view.View", "v", "", "void"), 35);
	}
	
	@Override
	public void onClick(View view2) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view2);
		aroundClick(this, view2, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	// Lets the click through at most once per second unless the method is exempt.
	public static final void aroundClick(EasyRecyclerClickListener clickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the throttle off, the retry runs outside the try and any exception from it goes to
		// the caller.
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			onRetryClick(clickListener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			boolean skipped = false;
			// A signature that is not a MethodSignature skips the exemption check and goes
			// straight to the time check.
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				if (method != null && method.isAnnotationPresent(SingleClick.class)) {
					skipped = true;
				}
				Logger.d("AOP", "the click method is except=" + skipped);
				if (skipped) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onRetryClick(clickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last click at 4,000 ms and this one at 4,999 gives 999, so the retry is
			// dropped; at 5,000 it runs and 5,000 is recorded.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onRetryClick(clickListener, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = ");
		} catch (Throwable th) {
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			// On an error before the retry started, the retry still runs.
			if (!proceeded) {
				onRetryClick(clickListener, view, proceedingJoinPoint);
			}
		}
	}
}
