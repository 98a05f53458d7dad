/*
 * Each click builds an AspectJ join point from the static part prepared in the class initializer
 * and hands it to onClickAround, which decides whether onClickBody runs. A method carrying
 * SingleClick runs at once. Otherwise the click runs only if at least a second has passed since
 * the last click time kept on SingleClickAspect, which the other click listeners here also read
 * and write. The body asks the owning list fragment to load its data again.
 */
package app.ui.explore.userlist;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.common.log.LogUtils;

/**
 * Reloads the explore list on click, under the same shared one-second throttle as the other click
 * listeners.
 */
public class ExploreClickListener implements View.OnClickListener  {
	/**
	 * Built once in the static block; onClick reads it, so it must exist before the first click.
	 */
	public static JoinPoint.StaticPart clickJoinPoint;
	public final UserListFragment fragment;

	static {
		initJoinPoint();
	}

	public ExploreClickListener(UserListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 点击节流：带 SingleClick 注解的方法直接执行，否则 1 秒内只执行一次
	 */
	public static final void onClickAround(ExploreClickListener listener, View v, JoinPoint joinPoint,
										   SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		// When throttling is turned off on the aspect, the click runs straight through with no
		// timing check and no update of the last click time.
		if (!SingleClickAspect.isThrottleEnabled(aspect)) {
			onClickBody(listener, v, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (signature instanceof MethodSignature) {
				Method method = ((MethodSignature) signature).getMethod();
				boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
				LogUtils.d("AOP", "the click method is except=" + except);
				if (except) {
					LogUtils.d("AOP", "the click method is except, so proceed it");
					proceeded = true;
					onClickBody(listener, v, proceedingJoinPoint);
					return;
				}
			}
			// Example: the last click was at 5000 ms and now is 5800 ms, a gap of 800, so the
			// click is dropped; at 6000 ms the gap is 1000, so the click runs and about 6000 is
			// stored.
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onClickBody(listener, v, proceedingJoinPoint);
			} else {
				LogUtils.d("AOP", "throttle the click event, view id = ");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtils.d("AOP", e.getMessage());
			// Runs the reload without the throttle only if the throw came before the reload
			// started.
			if (!proceeded) {
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("ExploreFragment.java", ExploreClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.other.ExploreFragment$1",
						"android.view.View", "v", "", "void"), 98);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	public static final void onClickBody(ExploreClickListener listener, View v, JoinPoint joinPoint) {
		listener.fragment.loadData();
	}
}
