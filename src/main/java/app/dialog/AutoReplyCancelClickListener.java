/*
 * Logs an analytics event and dismisses a dialog when a button is clicked, gated by a hand-built
 * AspectJ around check. onClick builds a join point from the static part set in the class
 * initializer and passes it to aroundClick, which either runs performClick or drops the click. The
 * one-second window lives in SingleClickAspect's static last-click time, which every caller of
 * those accessors shares.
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

public final class AutoReplyCancelClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, so it exists before any onClick builds a join point from
     * it.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final AlertDialog dialog;

    static {
        initJoinPoints();
    }

    public AutoReplyCancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sends the event first, then dismisses the dialog given to the constructor.
     */
    public static final void performClick(AutoReplyCancelClickListener autoReplyCancelClickListener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("dialog_goto_auto_reply_cancel");
        autoReplyCancelClickListener.dialog.dismiss();
    }

    // Skips the click if it follows the previous one within a second, unless onClick is exempt.
    public static final void aroundClick(AutoReplyCancelClickListener autoReplyCancelClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isExceptionMethod;
        boolean clickStarted = false;
        // When the aspect is disabled, the click always runs, with no throttling and no time
        // stamp.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(autoReplyCancelClickListener, v, proceedingJoinPoint);
            return;
        }

        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A @SingleClick method is exempt: it runs at once and leaves the last-click time
                // as it was.
                isExceptionMethod = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExceptionMethod);
                if (isExceptionMethod) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    clickStarted = true;
                    performClick(autoReplyCancelClickListener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Example: with the last stamp at 10,000 ms, a click at 10,600 gives 600 and is
            // dropped, while one at 11,000 gives 1000 and runs, stamping 11,000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                clickStarted = true;
                performClick(autoReplyCancelClickListener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            Logger.d("AOP", th2.getMessage());
            // A failure before the action began still lets the click run; if performClick itself
            // threw, it is not rerun, so the event is not logged twice.
            if (!clickStarted) {
                performClick(autoReplyCancelClickListener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", AutoReplyCancelClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$41", "android.view.View", "v", "", "void"), 1194);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The same join point object serves as both join point arguments, with this listener as
        // this and target and the view as its argument.
        aroundClick(this, v, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }
}
