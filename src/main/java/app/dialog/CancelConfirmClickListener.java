/*
 * Records a cancel event and dismisses a dialog on click, after a one-second single-click check.
 * onClick wraps itself in an AspectJ join point using the static part created when the class
 * loads, and delegates to aroundClick, which decides whether performClick runs. The last-click
 * time is read and written through SingleClickAspect's static accessors, so it spans every
 * listener that uses them.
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
import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public final class CancelConfirmClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    public CancelConfirmClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The analytics event is sent before the dialog is dismissed.
     */
    public static final void performClick(CancelConfirmClickListener cancelConfirmClickListener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_cancel");
        cancelConfirmClickListener.dialog.dismiss();
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(CancelConfirmClickListener cancelConfirmClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        // When the aspect is off, no throttling applies and no time is stamped.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(cancelConfirmClickListener, v, proceedingJoinPoint);
            return;
        }

        // Set just before performClick so the catch block can tell a failure in the checks from a
        // failure in the action itself.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Exemption depends on the method that the join point signature resolves to; an
                // exempt method runs without touching the shared time stamp.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(cancelConfirmClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 5,000 ms, a click at 5,999 is dropped (999), and one at
            // 6,200 runs (1,200) and moves the stamp to 6,200.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(cancelConfirmClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            // Only a failure before the action triggers the fallback run; an exception from
            // performClick is logged and swallowed.
            if (!proceeded) {
                performClick(cancelConfirmClickListener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", CancelConfirmClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$18", "android.view.View", "v", "", "void"), 630);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Both this and target of the join point are this listener, and the clicked view is its
        // single argument.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
