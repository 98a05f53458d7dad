/*
 * Closes an AlertDialog on click, but only when the click passes the throttle in onClickAround.
 * For each click, onClick creates a join point from a descriptor built once in the static
 * initializer and calls onClickAround. onClickAround reads and updates the last accepted click
 * time through static accessors on SingleClickAspect. Because that time is shared, a click
 * accepted on any other throttled listener within the last second also blocks this one.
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

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Static join point descriptor, filled by initJoinPoint when the class loads and reused for
     * every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final AlertDialog val$dialog;

    static {
        initJoinPoint();
    }

    public DismissClickListener(AlertDialog alertDialog) {
        this.val$dialog = alertDialog;
    }

    // Runs the click body at most once per second, unless throttling is off or the method carries SingleClick.
    public static final void onClickAround(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled the dismissal runs immediately and the stored click time is not
        // touched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickBody(dismissClickListener, view, proceedingJoinPoint);
            return;
        }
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
                    onClickBody(dismissClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // A click 999 ms after the last accepted one is dropped. One at 1000 ms or later
            // dismisses the dialog and becomes the new reference time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(dismissClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Errors from the dismissal itself are logged and swallowed. Only a failure before it
            // started leads to one more attempt.
            if (!proceeded) {
                onClickBody(dismissClickListener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$10", "android.view.View", "v", "", "void"), 455);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAround(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void onClickBody(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        dismissClickListener.val$dialog.dismiss();
    }
}
