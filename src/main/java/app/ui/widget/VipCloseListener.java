/*
 * Closes a VIP dialog on click after logging a vip_dialog_close analytics event, with the close
 * passed through the same one-second throttle as the other join-point listeners. onClick builds
 * the join point from the static part set at class load. throttleClick then either calls
 * performClose or drops the click; on an unexpected error it calls performClose if that has not
 * already started.
 */
package app.ui.widget;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class VipCloseListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public VipCloseListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    // Lets at most one click per second through, unless the click method is marked as excepted.
    public static final void throttleClick(VipCloseListener vipCloseListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        String key = "AOP";
        // Throttling can be switched off in SingleClickAspect; then every click closes the dialog.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClose(vipCloseListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method is treated as not excepted.
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                StringBuilder sb = new StringBuilder();
                sb.append("the click method is except=");
                sb.append(isAnnotationPresent);
                Logger.d(key, sb.toString());
                if (isAnnotationPresent) {
                    Logger.d(key, "the click method is except, so proceed it");
                    proceeded = true;
                    performClose(vipCloseListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Measures time since the last accepted click, shared through SingleClickAspect static
            // methods. With the last accepted click at 5,000 ms, a click at 5,400 is logged and
            // ignored, and one at 6,200 closes the dialog and moves the mark to 6,200.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClose(vipCloseListener, view, proceedingJoinPoint);
                return;
            }
            String str = "throttle the click event, view id = ";
            Logger.d(key, str);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d(key, th.getMessage());
            // proceeded guards against closing twice when performClose itself threw.
            if (!proceeded) {
                performClose(vipCloseListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        throttleClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    static {
        initJoinPoints();
    }
    /**
     * Static part describing the execution of a public void onClick(View); the static block sets
     * it before any instance can be clicked.
     */
    public static void initJoinPoints(){
        Factory factory = new Factory("DialogFactory.java", VipCloseListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$45", "android.view.View", "v", "", "void"), 1316);
    }

    public static final void performClose(VipCloseListener vipCloseListener, View view, JoinPoint joinPoint) {
        // The event is logged before dismissing, so it is recorded even if dismissal fails.
        Analytics.getInstance().onEvent("vip_dialog_close");
        vipCloseListener.dialog.dismiss();
    }
    public static JoinPoint.StaticPart joinPoint;
}
