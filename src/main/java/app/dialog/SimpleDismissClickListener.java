/*
 * Dismisses a dialog on click behind a one-second single-click guard. A static initializer sets
 * the onClick static part, onClick builds a join point from it, and aroundClick either dismisses,
 * ignores the click, or dismisses as a fallback when its own checks throw. The last-click time is
 * read and written through static SingleClickAspect accessors, so it is not kept per listener.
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

public final class SimpleDismissClickListener implements View.OnClickListener {

    /**
     * Must be set by the static block before the first onClick, which reads it.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;

    public SimpleDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static final void performClick(SimpleDismissClickListener simpleDismissClickListener, View v, JoinPoint joinPoint) {
        simpleDismissClickListener.dialog.dismiss();
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(SimpleDismissClickListener simpleDismissClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        // When the aspect is off, the dialog is dismissed every time and no window is applied.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(simpleDismissClickListener, v, proceedingJoinPoint);
            return;
        }

        // Guards against dismissing twice when the exception came from performClick.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Annotated methods skip the window and do not move the stamp forward.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(simpleDismissClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the stamp at 40,000 ms, a click at 40,999 is ignored (999 < 1000),
            // while one at 41,001 dismisses and stamps 41,001.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(simpleDismissClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            // Nothing is rethrown from this handler.
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            if (!proceeded) {
                performClick(simpleDismissClickListener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", SimpleDismissClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$61", "android.view.View", "v", "", "void"), 1772);
    }

    static {
        initJoinPoints();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // One join point object fills both join point parameters, with this listener as this and
        // target.
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
