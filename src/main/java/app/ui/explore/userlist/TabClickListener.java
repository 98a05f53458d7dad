/*
 * Switches the video chat page's ViewPager to the tab that was clicked, with one listener for each
 * tab. A click passes through onClick, which builds an AspectJ join point from the static part
 * made at class load. It then goes to onClickAround, which applies the shared one-second throttle
 * or lets SingleClick methods through, and finally to onClickBody, which moves the pager.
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

public class TabClickListener implements View.OnClickListener {
	public static JoinPoint.StaticPart clickJoinPoint;
	/**
	 * Its fragment field leads back to the VideoChatFragment whose pager is switched.
	 */
	public final TabNavigatorAdapter adapter;
	/**
	 * Index of this tab in the pager, fixed at construction; 0 is the area list, 1 is explore and
	 * 2 is nearby.
	 */
	public final int position;

	static {
		initJoinPoint();
	}

	public TabClickListener(TabNavigatorAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * 点击节流：带 SingleClick 注解的方法直接执行，否则 1 秒内只执行一次
	 */
	public static final void onClickAround(TabClickListener listener, View v, JoinPoint joinPoint,
										   SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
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
			// A fast second tap, for example 400 ms after the first, is logged and dropped, so the
			// page stays where the first tap put it.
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
			// Switches the page without the throttle only if the throw came before the switch
			// started.
			if (!proceeded) {
				onClickBody(listener, v, proceedingJoinPoint);
			}
		}
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("VideoChatFragment.java", TabClickListener.class);
		clickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.obrirel.telnorix.ui.act.mvp.main.other.VideoChatFragment$4$1", "android.view.View", "v", "",
						"void"), 205);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * 切换到对应位置的Tab
	 */
	public static final void onClickBody(TabClickListener listener, View v, JoinPoint joinPoint) {
		// When the page actually changes, ViewPager calls onPageSelected on
		// VideoPageChangeListener, which logs the tab and shows or hides the area spinner.
		VideoChatFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.position);
	}
}
