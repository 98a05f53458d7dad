/*
 * Dismisses an alert dialog when clicked, dropping clicks that come less than a second after the
 * previous accepted one. Each onClick wraps the click in a join point made from the static
 * clickPoint and passes it to aroundOnClick. aroundOnClick either runs dismissDialog or drops the
 * click. The accepted-click timestamp sits in SingleClickAspect's static state and is shared with
 * the other listeners in this package.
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

/**
 * dismiss dialog wrapper
 */
public final class DialogDismissOnlyListener implements View.OnClickListener {

    /**
     * Must be non-null; dismissDialog calls dismiss on it without a check.
     */
    public final AlertDialog dialog;

    public DialogDismissOnlyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 真正的逻辑操作
     */
    public static final void dismissDialog(DialogDismissOnlyListener dialogDismissOnlyListener, View view, JoinPoint jp) {
        dialogDismissOnlyListener.dialog.dismiss();
    }

    /**
     * 声明切点代码
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        // Static initialization builds clickPoint once, before any click reaches onClick.
        initJoinPoints();
    }

    /**
     * 初始化切点代码
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DialogDismissOnlyListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$14", "android.view.View", "v", "", "void"), 558);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // this is passed as both executing object and target, and the view is the single argument
        // of the join point.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        aroundOnClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * AOP 切面
     * Drops a click that follows the last one within a second, unless the method carries the annotation.
     *
     * @param proceedingJoinPoint 切入点
     */
    public static final void aroundOnClick(DialogDismissOnlyListener dialogDismissOnlyListener, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click dismisses directly, with no throttle and no catch.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dismissDialog(dialogDismissOnlyListener, view, proceedingJoinPoint);
            return;
        }
        // Turns true just before dismissDialog, so the catch can tell whether the dismiss already
        // began.
        boolean proceeded = false;
        try {
            Signature joinPointsSignature = proceedingJoinPoint.getSignature();
            boolean isAnnotationPresent = false;
            if (joinPointsSignature instanceof MethodSignature) {
                Method method = ((MethodSignature) joinPointsSignature).getMethod();
                // A missing method or a method without @SingleClick leaves the flag false and
                // sends the click to the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isAnnotationPresent = true;
                }
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissDialog(dialogDismissOnlyListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // The stored time is updated only for accepted clicks. With a mark at 3000 ms, clicks
            // at 3200 and 3900 are both dropped and the mark stays 3000; a click at 4000 passes
            // and moves it to 4000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissDialog(dialogDismissOnlyListener, view, proceedingJoinPoint);
                return;
            }
            // A throttled click returns here without dismissing.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Dismiss is called here only if the throw came before dismissDialog started in the
            // try; a Throwable from dismissDialog itself does not dismiss again.
            th.printStackTrace();
            // The Throwable is logged and swallowed in every case; what the flag changes is only
            // whether dismiss is attempted once more.
            Logger.d("AOP", th.getMessage());
            if (!proceeded) {
                dismissDialog(dialogDismissOnlyListener, view, proceedingJoinPoint);
            }
        }
    }
}
