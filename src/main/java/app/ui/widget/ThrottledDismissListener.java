/*
 * Dismisses an AlertDialog on click, throttled to one click per second through state held by
 * SingleClickAspect. onClick wraps the event in an AspectJ join point built from the class-load
 * static part, and throttleClick decides whether performClick runs. If the checks throw before the
 * click has started, throttleClick falls back to running it.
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

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class ThrottledDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public ThrottledDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    // Lets at most one click per second through, unless the click method is marked as excepted.
    public static final void throttleClick(ThrottledDismissListener throttledDismissListener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        String key = "AOP";
        // A disabled aspect skips all checks.
        if (!SingleClickAspect.isEnabled(aspect)) {
            performClick(throttledDismissListener, view, proceedingJoinPoint);
            return;
        }
        // Set before each performClick call, so an exception from the dismissal itself is not
        // followed by a second attempt.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method that cannot be resolved counts as not excepted and falls through to the
                // time check.
                boolean isAnnotationPresent = method != null && method.isAnnotationPresent(SingleClick.class);
                StringBuilder sb = new StringBuilder();
                sb.append("the click method is except=");
                sb.append(isAnnotationPresent);
                Logger.d(key, sb.toString());
                if (isAnnotationPresent) {
                    Logger.d(key, "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(throttledDismissListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Compares against the last accepted click time from SingleClickAspect's static
            // accessors, which the other listeners using them share. A click 999 ms after the last
            // accepted one is dropped; one at 1,000 ms passes and resets the mark.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(throttledDismissListener, view, proceedingJoinPoint);
                return;
            }
            String str = "throttle the click event, view id = ";
            // A throttled click only logs; nothing else happens.
            Logger.d(key, str);
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.d(key, th.getMessage());
            if (!proceeded) {
                performClick(throttledDismissListener, view, proceedingJoinPoint);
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
     * Invoked from the static block, so joinPoint is ready before the first onClick; it describes
     * the execution of a public void onClick taking one View.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", ThrottledDismissListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$22", "android.view.View", "v", "", "void"), 767);
    }

    public static final void performClick(ThrottledDismissListener throttledDismissListener, View view, JoinPoint joinPoint) {
        throttledDismissListener.dialog.dismiss();
    }

    public static JoinPoint.StaticPart joinPoint;
}
