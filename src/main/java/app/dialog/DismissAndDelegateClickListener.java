/*
 * Closes an AlertDialog and then forwards the same click to a wrapped listener, gated by the
 * shared click throttle. onClick wraps each click in a join point built from the static descriptor
 * and passes it to onClickAround. onClickAround runs onClickBody directly when throttling is off
 * or the resolved method carries SingleClick. Otherwise it runs the body only when at least 1000
 * ms have passed since the last accepted click held by SingleClickAspect. Any exception, including
 * one from the delegate, is printed and logged rather than propagated.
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

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class DismissAndDelegateClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final View.OnClickListener delegate;
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public DismissAndDelegateClickListener(AlertDialog alertDialog, View.OnClickListener onClickListener) {
        this.val$dialog = alertDialog;
        this.delegate = onClickListener;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(DismissAndDelegateClickListener dismissAndDelegateClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(dismissAndDelegateClickListener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the body runs. The catch block uses it so the body is not run a second
        // time after it has already failed.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(dismissAndDelegateClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted click at 2000 ms, a click at 2400 ms gives 400 < 1000, so the
            // click is only logged and dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(dismissAndDelegateClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If the failure came from the signature checks, the body still runs once and skips
            // the time check. A failure inside the body is not retried.
            if (!proceeded) {
                onClickBody(dismissAndDelegateClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DismissAndDelegateClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$11", "android.view.View", "v", "", "void"), 462);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(DismissAndDelegateClickListener dismissAndDelegateClickListener, View view, JoinPoint joinPoint) {
        // The dialog is dismissed first, so it is already closed when the delegate runs. A null
        // delegate makes the next line throw, and the catch in onClickAround logs that without
        // reopening the dialog.
        dismissAndDelegateClickListener.val$dialog.dismiss();
        dismissAndDelegateClickListener.delegate.onClick(view);
    }
}
