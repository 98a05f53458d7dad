/*
 * Closes a dialog on click, subject to a one-second single-click guard shared through
 * SingleClickAspect. The static initializer builds the onClick static part; each onClick wraps the
 * call in a join point, and aroundClick chooses whether performClick runs, is skipped, or runs as
 * a fallback after an error.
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

public final class DismissClickListener2 implements View.OnClickListener {
    /**
     * Filled in by initJoinPoints from the static block, before any instance can receive a click.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DismissClickListener2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$16", "android.view.View", "v", "", "void"), 592);
    }

    static {
        initJoinPoints();
    }

    public DismissClickListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static final void performClick(DismissClickListener2 dismissClickListener2, View v, JoinPoint joinPoint) {
        dismissClickListener2.dialog.dismiss();
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(DismissClickListener2 dismissClickListener2, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        // There is no throttling and no time stamp when the aspect reports itself disabled.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(dismissClickListener2, v, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // An annotated method bypasses the window entirely and never updates the
                // last-click time.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(dismissClickListener2, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 20,000 ms, clicks at 20,300 and 20,999 are dropped, while
            // one at 21,000 runs and restamps the time to 21,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(dismissClickListener2, v, proceedingJoinPoint);
            } else {
                // A dropped click leaves the dialog open and the stamp unchanged.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            // The flag keeps a failing dismiss from being retried; only errors raised before it
            // trigger this fallback.
            if (!proceeded) {
                performClick(dismissClickListener2, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // The listener is both this and target of the join point; the view is its only argument.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
