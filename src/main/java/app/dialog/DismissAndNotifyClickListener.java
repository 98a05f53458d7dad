/*
 * Dismisses a dialog and then forwards the click, with the same view, to a wrapped listener once a
 * single-click check allows it. onClick builds an AspectJ join point from the static part set at
 * class load and hands it to aroundClick. A failure raised after the action has started is
 * rethrown, while earlier failures fall back to running the action.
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

public final class DismissAndNotifyClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;
    /**
     * Delegate notified after the dismiss; it must be non-null, or performClick throws after the
     * dialog has already been dismissed.
     */
    public final View.OnClickListener listener;

    static {
        initJoinPoints();
    }

    public DismissAndNotifyClickListener(AlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public static final void performClick(DismissAndNotifyClickListener dismissAndNotifyClickListener, View v, JoinPoint joinPoint) {
        dismissAndNotifyClickListener.dialog.dismiss();
        dismissAndNotifyClickListener.listener.onClick(v);
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(DismissAndNotifyClickListener dismissAndNotifyClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        boolean performed = false;
        // With the aspect disabled, the action runs directly and any exception goes straight to
        // the caller.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(dismissAndNotifyClickListener, v, proceedingJoinPoint);
            return;
        }

        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Exempt methods run immediately and do not refresh the shared last-click time.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    performed = true;
                    performClick(dismissAndNotifyClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 2,000 ms, a tap at 2,400 is ignored (400 < 1000), and a
            // tap at 3,500 runs and stamps 3,500.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                performed = true;
                performClick(dismissAndNotifyClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            // Once performClick has started, its exception propagates to the caller instead of
            // being logged, so the delegate is never run twice.
            if (performed) {
                throw th2;
            }
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            // Reached only when the checks themselves failed, so the click is still honoured.
            performClick(dismissAndNotifyClickListener, v, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DismissAndNotifyClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$17", "android.view.View", "v", "", "void"), 621);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The join point built above is passed as both the plain and the proceeding join point.
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
