/*
 * Dismisses a dialog when clicked, filtered by a single-click guard with a one-second window. A
 * static initializer prepares the join point static part; onClick wraps each click into a join
 * point, and aroundClick either runs performClick, drops the click, or runs it anyway if its
 * checks fail. The window's last-click time comes from SingleClickAspect's static accessors.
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

    /**
     * Assigned once in the class initializer; onClick depends on it being set.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;

    public DismissDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static final void performClick(DismissDialogClickListener dismissDialogClickListener, View v, JoinPoint joinPoint) {
        dismissDialogClickListener.dialog.dismiss();
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(DismissDialogClickListener dismissDialogClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        // When the aspect is disabled, the dialog is dismissed directly, without a time check or
        // stamp.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(dismissDialogClickListener, v, proceedingJoinPoint);
            return;
        }

        // Marks that the dismiss has begun, so the catch block does not dismiss a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // If the resolved method has @SingleClick, it is exempt and runs without stamping
                // the time.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(dismissDialogClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 7,500 ms, a click at 8,100 gives 600 and is skipped,
            // while a click at 8,600 gives 1,100 and runs.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(dismissDialogClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            // Errors are logged and never rethrown; a failure before the dismiss still lets it
            // happen.
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            if (!proceeded) {
                performClick(dismissDialogClickListener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DismissDialogClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$62", "android.view.View", "v", "", "void"), 1819);
    }

    static {
        initJoinPoints();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The cast relies on the object from makeJP also being a ProceedingJoinPoint.
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
