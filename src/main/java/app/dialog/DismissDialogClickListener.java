/*
 * Dismisses its AlertDialog when clicked, subject to a one-second throttle shared through
 * SingleClickAspect. The flow runs onClick, then onClickAround, then onClickBody. onClick packages
 * the view and this instance into a join point, onClickAround chooses whether to run the body, and
 * onClickBody performs the dismissal. The body runs without any time check when the aspect reports
 * throttling disabled or when the resolved method carries SingleClick.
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

public final class DismissDialogClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Set once in the constructor. A null dialog makes dismiss throw, which onClickAround then
     * logs.
     */
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public DismissDialogClickListener(AlertDialog alertDialog) {
        this.val$dialog = alertDialog;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(DismissDialogClickListener dismissDialogClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(dismissDialogClickListener, view, proceedingJoinPoint);
            return;
        }
        // Tracks whether the body has begun, so a caught error does not cause a second dismissal
        // attempt.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method or a missing annotation both mean the time check below applies.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(dismissDialogClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The window is measured from the last accepted click on any throttled listener. Last
            // accepted at 10000 ms and a click at 10500 ms gives a gap of 500, so the click is
            // dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(dismissDialogClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                // Reached only when the signature checks failed, so the dismissal still happens
                // without the time check.
                onClickBody(dismissDialogClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DismissDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$14", "android.view.View", "v", "", "void"), 539);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(DismissDialogClickListener dismissDialogClickListener, View view, JoinPoint joinPoint) {
        dismissDialogClickListener.val$dialog.dismiss();
    }
}
