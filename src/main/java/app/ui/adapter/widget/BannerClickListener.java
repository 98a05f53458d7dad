/*
 * Forwards a click on a banner page to the adapter's banner listener with the page position,
 * passing it through a one-second click throttle first. onClick builds an AspectJ join point from
 * the static part prepared in the class initializer and hands it to aroundClick, which decides
 * whether dispatchClick runs. The last accepted click time lives in SingleClickAspect, so it is
 * shared with every other listener that reads and writes it there, such as ContactClickListener.
 */
package app.ui.adapter.widget;

import android.view.View;

import java.lang.reflect.Method;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 节流点击监听器
 *
 * {@link #onClick(View)} 方法拦截Click事件进行节流，1秒内的重复点击被过滤。
 */
public class BannerClickListener implements View.OnClickListener {

  public final BannerPagerAdapter adapter;
  public final int position;

  public BannerClickListener(BannerPagerAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static final void aroundClick(final BannerClickListener cut, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
    // With the aspect disabled every click is dispatched, and the shared timestamp is left
    // untouched.
    if (!SingleClickAspect.isEnabled(singleClickAspect)) {
      dispatchClick(cut, view, proceedingJoinPoint);
      return;
    }
    boolean dispatching = false;
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        // A method carrying SingleClick skips the throttle entirely.
        boolean isHasExceptSingleClick = method != null && method.isAnnotationPresent(SingleClick.class);
        Logger.d("AOP", "the click method is except=" + isHasExceptSingleClick);
        //如果加了免点击注解的 直接调用方法
        if (isHasExceptSingleClick) {
          Logger.d("AOP", "the click method is except, so proceed it");
          dispatching = true;
          dispatchClick(cut, view, proceedingJoinPoint);
          return;
        }
      }
      //如果没有加了免点击注解的 走限制点击的后续逻辑
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        dispatching = true;
        dispatchClick(cut, view, proceedingJoinPoint);
      } else {
        Logger.d("AOP", "throttle the click event, view id = ");
      }
    } catch (Throwable throwable) {
      // Once dispatch has begun, runtime exceptions and errors from the listener propagate; other
      // throwables end the call quietly so the click is not dispatched a second time.
      if (dispatching) {
        if (throwable instanceof RuntimeException) throw (RuntimeException) throwable;
        if (throwable instanceof Error) throw (Error) throwable;
        return;
      }
      // A failure before dispatch, such as while reading the signature, is logged and the click
      // still goes through.
      throwable.printStackTrace();
      Logger.d("AOP", throwable.getMessage());
      dispatchClick(cut, view, proceedingJoinPoint);
    }
  }

  public static final void dispatchClick(BannerClickListener cut, View view, JoinPoint joinPoint) {
    // Nothing happens if no listener is set on the adapter.
    if (BannerPagerAdapter.getListener(cut.adapter) != null) {
      BannerPagerAdapter.getListener(cut.adapter).onItemClick(view, cut.position);
    }
  }

  public static JoinPoint.StaticPart staticPart;

  static {
    initStaticPart();
  }

  public static void initStaticPart() {
    // Describes the intercepted method as a void onClick(View) of the named class; it is built
    // once here so every onClick reuses it.
    Factory factory = new Factory("HomeBannerAdapter.java", BannerClickListener.class);
    staticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.adapter.main.HomeBannerAdapter$1", "android.view.View", "view", "", "void"), 90);
  }

  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
    aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
