/*
 * Turns a click on the player's orientation control into a call to resolveByClick on the
 * activity's orientationUtils, behind a once-per-second click throttle. onClick creates an AspectJ
 * join point from ajc$tjp_0 and hands it to aroundClick. That method runs resolveOrientationClick
 * at once for an exempt method, runs it when at least 1000 ms have passed since the shared last
 * click, or drops the click.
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

public class SimplePlayerClickListener implements View.OnClickListener {
	public static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
	public final VideoPlayerActivity activity;
	
	static {
		// Sets ajc$tjp_0 once at class load, before any onClick can use it.
		initPointcut();
	}
	
	public SimplePlayerClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	// Builds the static join point describing onClick for the click aspect.
	public static void initPointcut() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LiLeSimplePlayer.java", SimplePlayerClickListener.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.LiLeSimplePlayer$1", "android.view.View", "v", "", "void"), 76);
	}
	
	@Override
	public void onClick(View view2) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view2);
		aroundClick(this, view2, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	public static final void resolveOrientationClick(SimplePlayerClickListener clickListener, View view2, JoinPoint joinPoint) {
		clickListener.activity.orientationUtils.resolveByClick();
	}
	
	// Lets the click through at most once per second unless the method is exempt.
	public static final void aroundClick(SimplePlayerClickListener clickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the throttle off, the action runs outside the try and its exceptions reach the
		// caller.
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			resolveOrientationClick(clickListener, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			boolean skipped = false;
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				// An exempt click returns before the time check, so it leaves the shared last
				// click time unchanged.
				if (method != null && method.isAnnotationPresent(SingleClick.class)) {
					skipped = true;
				}
				Logger.d("AOP", "the click method is except=" + skipped);
				if (skipped) {
					Logger.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					resolveOrientationClick(clickListener, view, proceedingJoinPoint);
					return;
				}
			}
			// Example: last click at 8,000 ms and this one at 8,300 gives 300, so the click is
			// dropped; at 9,000 the gap is exactly 1000, which passes, and 9,000 is recorded.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				resolveOrientationClick(clickListener, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = ");
		} catch (Throwable th) {
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			// On an error before the action started, the action still runs, so the control never
			// goes dead.
			if (!proceeded) {
				resolveOrientationClick(clickListener, view, proceedingJoinPoint);
			}
		}
	}
}
