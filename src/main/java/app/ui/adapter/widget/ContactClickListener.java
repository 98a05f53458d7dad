/*
 * Sends a click on a contact row to the listener held by a PermissionCallback, with the row
 * position, subject to the same one-second throttle as BannerClickListener. onClick wraps the
 * click in an AspectJ join point from the static part built at class load and calls aroundClick,
 * and dispatchClick forwards it. The last accepted click time is read from and written to
 * SingleClickAspect, so a click accepted here can block a click on another listener that shares
 * that time within the window.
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

public class ContactClickListener implements View.OnClickListener {

    public final PermissionCallback callback;
    public final int position;

    public ContactClickListener(PermissionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public static final void aroundClick(final ContactClickListener cut, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the aspect is disabled, the click is forwarded at once and the timestamp is left
        // unchanged.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dispatchClick(cut, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isHasExceptSingleClick = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isHasExceptSingleClick);
                //如果加了免点击注解的 直接调用方法
                if (isHasExceptSingleClick) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dispatchClick(cut, view, proceedingJoinPoint);
                    return;
                }
            }
            //如果没有加了免点击注解的 走限制点击的后续逻辑
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dispatchClick(cut, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Unlike BannerClickListener, an exception thrown by the listener itself is caught and
            // only logged here, never rethrown.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // proceeded stops a failure inside the listener from causing a second dispatch; a
            // failure before dispatch still lets the click through.
            if (!proceeded) {
                dispatchClick(cut, view, proceedingJoinPoint);
            }
        }
    }

    public static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("ContactAdapter.java", ContactClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.adapter.main.ContactAdapter$1", "android.view.View", "v", "", "void"), 64);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void dispatchClick(ContactClickListener cut, View view, JoinPoint joinPoint) {
        // A missing listener makes the click a no-op.
        if (PermissionCallback.getListener(cut.callback) != null) {
            PermissionCallback.getListener(cut.callback).onItemClick(view, cut.position);
        }
    }
}
