/*
 * Routes clicks on a search control through a once-per-second click throttle before calling
 * onSubmitQuery on the held TelnorixSearch. onClick builds an AspectJ join point from the static
 * part prepared at class load and hands it to aroundClick, which decides whether submitSearch
 * runs. The last click time sits in SingleClickAspect statics, so a click on any other control
 * that reads it can throttle this one.
 */
package app.telnorix.aop.click;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class TelnorixSearchClickListener implements View.OnClickListener {
	public static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	public final TelnorixSearch search;
	
	static {
		// Runs once when the class loads, so ajc$tjp_0 is set before the first onClick passes it
		// to Factory.makeJP.
		initPointcut();
	}
	
	public TelnorixSearchClickListener(TelnorixSearch search) {
		this.search = search;
	}
	
	// Builds the static join point describing onClick for the click aspect.
	public static void initPointcut() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TelnorixSearch.java", TelnorixSearchClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.settings.search.TelnorixSearch$3", "android.view.View", "v", "", "void"), 131);
	}
	
	@Override
	public void onClick(View view2) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view2);
		aroundClick(this, view2, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	public static final void submitSearch(TelnorixSearchClickListener clickListener, View view2, JoinPoint joinPoint) {
		clickListener.search.onSubmitQuery();
	}
	
	// Lets the click through at most once per second unless the method is exempt.
	public static final void aroundClick(TelnorixSearchClickListener clickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the throttle off, the submit runs outside the try, so its exceptions reach the
		// caller.
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			submitSearch(clickListener, view, proceedingJoinPoint);
			return;
		}
		// Set just before each submitSearch call, so the catch block submits only if the failure
		// came before the submit, never twice.
		boolean submitted = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			boolean skipped = false;
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				if (method != null && method.isAnnotationPresent(SingleClick.class)) {
					skipped = true;
				}
				Logger.d("AOP", "the click method is except=" + skipped);
				if (skipped) {
					Logger.d("AOP", "the click method is except, so proceed it");
					submitted = true;
					submitSearch(clickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last click recorded at 10,000 ms and this one at 10,600 gives 600, so the
			// click is dropped; at 11,000 the gap is 1000, the click passes and 11,000 is
			// recorded.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				submitted = true;
				submitSearch(clickListener, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = ");
		} catch (Throwable th) {
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			// A failure thrown by submitSearch itself is logged and swallowed here, not retried.
			if (!submitted) {
				submitSearch(clickListener, view, proceedingJoinPoint);
			}
		}
	}
}
