/*
 * Logs a close event to analytics and then dismisses an AlertDialog, with the click first passing
 * the one-second throttle. onClick turns the click into an AspectJ join point from the static part
 * set up in the class initializer, and throttleClick decides whether to proceed. A disabled
 * SingleClickAspect, or a method marked @SingleClick, proceeds at once. Otherwise the click needs
 * 1000 ms since the last click time held statically in SingleClickAspect. Dropped clicks neither
 * log the event nor dismiss.
 */
package app.dialog;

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

/**
 * VIP弹窗关闭监听器
 * 带单击防抖功能，用于统计关闭事件
 */
public final class VipDialogClickListener implements View.OnClickListener {

    /**
     * Set by initJoinPoints in the static block, before any click can reach onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final AlertDialog dialog;

    public VipDialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Passes this as both this and target and the clicked view as the only argument;
        // throttleClick reads the signature from the result.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        // Describes a public void onClick(View v) on the named class, labelled with a source file
        // name and this class.
        Factory factory = new Factory("DialogFactory.java", VipDialogClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$45", "android.view.View", "v", "", "void"), 1297);
    }

    /**
     * joinPoint and joinPoint1 refer to the same object, and only joinPoint1 is consulted.
     */
    public static final void throttleClick(VipDialogClickListener vipDialogClickListener, View v,
                                           JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            logVipCloseAndDismiss(vipDialogClickListener, v, joinPoint1);
        } else {
            boolean proceeded = false;
            try {
                final Signature signature = joinPoint1.getSignature();
                if (signature instanceof MethodSignature) {
                    final MethodSignature methodSignature = (MethodSignature) signature;
                    final Method method = methodSignature.getMethod();
                    // When no method is resolved the click is not exempt, and the time check
                    // decides.
                    boolean exceptMethod = method != null &&
                            method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + exceptMethod);
                    if (exceptMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        logVipCloseAndDismiss(vipDialogClickListener, v, joinPoint1);
                        return;
                    }
                }
                // A last click at 10000 ms drops a click at 10999 and passes one at 11000, which
                // then becomes the stored time. The event is logged only for clicks that pass.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    logVipCloseAndDismiss(vipDialogClickListener, v, joinPoint1);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                // On any throwable the close still happens, unless it was already attempted. If
                // onEvent or dismiss threw, proceeded is true, so neither is repeated.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                if (!proceeded) {
                    logVipCloseAndDismiss(vipDialogClickListener, v, joinPoint1);
                }
            }
        }
    }

    /**
     * The event is sent before dismiss, so it is recorded even if dismiss then throws; v and
     * joinPoint are unused.
     */
    public static final void logVipCloseAndDismiss(VipDialogClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("vip_dialog_close");
        listener.dialog.dismiss();
    }
}
