/*
 * Closes an alert dialog and then forwards the click to another listener, filtering clicks with a
 * one-second throttle. onClick builds a join point from the static clickPoint and hands it to
 * aroundOnClick, which runs dismissAndDelegate at most once per accepted click. The last accepted
 * click time lives in SingleClickAspect and is shared across these listeners, so a recent click on
 * any of them can cause a click here to be dropped.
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
 * 取消 Dialog 的委托事件
 */
public final class DialogDismissDelegateListener implements View.OnClickListener {

    /**
     * Neither field is null-checked in dismissAndDelegate, so both must be set at construction.
     */
    public final AlertDialog dialog;
    public final View.OnClickListener delegate;

    public DialogDismissDelegateListener(AlertDialog dialog, View.OnClickListener delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    /**
     * 真正的逻辑操作
     */
    public static final void dismissAndDelegate(DialogDismissDelegateListener dialogDismissDelegateListener, View view, JoinPoint jp) {
        // Dismissal comes first, so the delegate runs with the dialog already closing; if dismiss
        // throws, the delegate is not called.
        dialogDismissDelegateListener.dialog.dismiss();
        dialogDismissDelegateListener.delegate.onClick(view);
    }

    /**
     * 声明切点代码
     */
    public static JoinPoint.StaticPart clickPoint;

    static {
        // Class initialization fills clickPoint before any instance can receive a click.
        initJoinPoints();
    }

    /**
     * 初始化切点代码
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("DialogFactory.java", DialogDismissDelegateListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "app.ui.widget.DialogDismissDelegateListener", "android.view.View", "v", "", "void"), 1678);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // A fresh join point is built for each click, carrying this as both executing object and
        // target and the view as its only argument.
        JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
        aroundOnClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * AOP 切面
     * Drops a click that follows the last one within a second, unless the method carries the annotation.
     *
     * @param proceedingJoinPoint 切入点
     */
    public static final void aroundOnClick(DialogDismissDelegateListener dialogDismissDelegateListener, View view, JoinPoint jp, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled, every click passes straight to the action, unthrottled and
        // with no catch around it.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dismissAndDelegate(dialogDismissDelegateListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature joinPointsSignature = proceedingJoinPoint.getSignature();
            boolean isAnnotationPresent = false;
            if (joinPointsSignature instanceof MethodSignature) {
                Method method = ((MethodSignature) joinPointsSignature).getMethod();
                // Only a resolved Method carrying @SingleClick sets the flag; a null method falls
                // through to the time check.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    isAnnotationPresent = true;
                }
                Logger.d("AOP", "the click method is except=" + isAnnotationPresent);
                if (isAnnotationPresent) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    dismissAndDelegate(dialogDismissDelegateListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // A gap of at least 1000 ms since the stored time lets the click through. Stored 2000
            // and now 2999 gives 999, so the click is dropped; now 3000 passes and stores 3000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                dismissAndDelegate(dialogDismissDelegateListener, view, proceedingJoinPoint);
                return;
            }
            // A throttled click ends here without dismissing or calling the delegate.
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // A Throwable from the delegate is caught here too; it is rethrown instead of running
            // dismiss and the delegate a second time.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            if (proceeded) {
                throw th;
            }
            // Runs the action once when the failure happened before it started.
            dismissAndDelegate(dialogDismissDelegateListener, view, proceedingJoinPoint);
        }
    }
}
