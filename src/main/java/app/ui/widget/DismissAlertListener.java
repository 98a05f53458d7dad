/*
 * Closes an AlertDialog when a view is clicked, but only after the click passes a one-second
 * throttle whose last-click time is kept behind static SingleClickAspect methods. onClick builds a
 * join point for the click and passes it, with the aspect instance, to the advice method, which
 * decides whether dismissAlert runs.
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

public final class DismissAlertListener implements View.OnClickListener {
    /**
     * Static part describing the onClick execution; set by the static initializer before any
     * instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final AlertDialog dialog;

    static {
        ajc$preClinit();
    }

    public DismissAlertListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Lets a click through at most once a second, unless the click method carries the exception annotation
    public static final void onClick_aroundBody1$advice(DismissAlertListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no throttling: the dialog is dismissed and the last-click time
        // stays as it was.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissAlert(listener, view, proceedingJoinPoint);
            return;
        }
        // Guards the catch block from dismissing a second time once the dismissal has begun.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // An annotated click method is let through every time without recording its time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissAlert(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The clock is read again when storing, so the saved time can be slightly later than
            // the one compared. With a previous click at 2000 ms, a click at 2999 ms is dropped
            // and one at 3000 ms passes.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissAlert(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If the error came before dismissal began, the dialog is still dismissed; an error
            // from dismiss itself is only logged.
            if (!proceeded) {
                dismissAlert(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("DialogFactory.java", DismissAlertListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$58",
                "android.view.View", "v", "", "void"), 1685);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void dismissAlert(DismissAlertListener listener, View v, JoinPoint point) {
        listener.dialog.dismiss();
    }
}
