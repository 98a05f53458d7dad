/*
 * Dismisses an AlertDialog on click, gated by a throttle that accepts one click per second, where
 * the last-click time is read and written through static SingleClickAspect methods shared with
 * every listener that calls them. onClick creates the join point, and the advice method then runs
 * dismissDialog, skips it, or runs it after an error.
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

public final class DismissDialogListener2 implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit from the static block; onClick needs it set before any click
     * arrives.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final AlertDialog dialog;

    static {
        ajc$preClinit();
    }

    public DismissDialogListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    // Lets a click through at most once a second, unless the click method carries the exception annotation
    public static final void onClick_aroundBody1$advice(DismissDialogListener2 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Throttling applies only while the aspect reports itself enabled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissDialog(listener, view, proceedingJoinPoint);
            return;
        }
        // True once dismissDialog has been entered, so a later exception does not cause a second
        // call.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean excepted;
                // A null method, or one without the annotation, falls through to the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    excepted = true;
                } else {
                    excepted = false;
                }
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissDialog(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Clicks at least 1000 ms after the last accepted one pass; e.g. last accepted at
            // 10000 ms, a click at 10400 ms is dropped, one at 11000 ms passes and becomes the new
            // reference.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissDialog(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Errors before dismissal still dismiss, so a failing signature lookup or log call
            // does not lose the click.
            if (!proceeded) {
                dismissDialog(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("DialogFactory.java", DismissDialogListener2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$61",
                "android.view.View", "v", "", "void"), 1830);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void dismissDialog(DismissDialogListener2 listener, View v, JoinPoint point) {
        listener.dialog.dismiss();
    }
}
