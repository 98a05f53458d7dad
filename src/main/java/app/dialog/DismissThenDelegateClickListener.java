/*
 * Closes an AlertDialog and then passes the click on to another listener, with both steps gated
 * together by the throttle in onClickAround. onClick forms a join point from the static descriptor
 * and calls onClickAround. onClickAround asks SingleClickAspect whether throttling is enabled and
 * reads the last accepted click time that every listener here shares. The body therefore runs once
 * per window across those listeners, except when throttling is off or the resolved method carries
 * SingleClick.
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

public final class DismissThenDelegateClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Receives the original view after the dialog is dismissed, on every accepted click.
     */
    public final View.OnClickListener delegate;
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public DismissThenDelegateClickListener(AlertDialog alertDialog, View.OnClickListener onClickListener) {
        this.val$dialog = alertDialog;
        this.delegate = onClickListener;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(DismissThenDelegateClickListener dismissThenDelegateClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(dismissThenDelegateClickListener, view, proceedingJoinPoint);
            return;
        }
        // Once this is set, a later exception is only logged and the body is not run again.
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
                    onClickBody(dismissThenDelegateClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // With the last accepted click at 3000 ms, a click at 3999 ms is dropped. One at 4000
            // ms runs and resets the reference to the current time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(dismissThenDelegateClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure before the body started leads here, and the body then runs without
            // any time check.
            if (!proceeded) {
                onClickBody(dismissThenDelegateClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DismissThenDelegateClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$58", "android.view.View", "v", "", "void"), 1667);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(DismissThenDelegateClickListener dismissThenDelegateClickListener, View view, JoinPoint joinPoint) {
        // The dismissal comes first, so if the delegate throws, the dialog stays closed and
        // onClickAround logs the error.
        dismissThenDelegateClickListener.val$dialog.dismiss();
        dismissThenDelegateClickListener.delegate.onClick(view);
    }
}
