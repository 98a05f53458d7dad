/*
 * Dismisses an AlertDialog on click, after passing the click through a one-second throttle.
 * onClick builds an AspectJ join point from the static part created in the class initializer and
 * hands it to throttleClick. When the SingleClickAspect singleton is disabled, or the join point's
 * method carries @SingleClick, the dialog is dismissed at once. Otherwise a click within 1000 ms
 * of the last recorded click is dropped. The last click time lives behind static SingleClickAspect
 * accessors, so it is shared with the other listeners here that use them.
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

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

/**
 * 关闭弹窗点击监听器
 * 带单击防抖功能
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * Built once by initJoinPoints in the static block, before any instance can receive a click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public final AlertDialog dialog;

    public DialogDismissClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses this object as both this and target, with the clicked view as the single argument;
        // throttleClick reads the method signature from it.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoints() {
        // Describes a public void onClick(View v) on the named class, labelled with a source file
        // name and this class.
        Factory factory = new Factory("DialogFactory.java", DialogDismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.DialogFactory$32", "android.view.View", "v", "", "void"), 997);
    }

    /**
     * joinPoint and joinPoint1 are the same object, and only joinPoint1 is read.
     */
    public static final void throttleClick(DialogDismissClickListener dialogDismissClickListener, View v,
                                           JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissDialog(dialogDismissClickListener, v, joinPoint1);
        } else {
            boolean proceeded = false;
            try {
                final Signature signature = joinPoint1.getSignature();
                if (signature instanceof MethodSignature) {
                    final MethodSignature methodSignature = (MethodSignature) signature;
                    final Method method = methodSignature.getMethod();
                    // A null method counts as not annotated, so the time check below still
                    // applies.
                    boolean exceptMethod = method != null &&
                            method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + exceptMethod);
                    if (exceptMethod) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        dismissDialog(dialogDismissClickListener, v, joinPoint1);
                        return;
                    }
                }
                // With the last click at 5000 ms, a click at 5600 gives 600 < 1000 and is dropped.
                // A click at 6000 gives exactly 1000, so it passes and becomes the new last time.
                // Dropped clicks do not update the time, so rapid tapping does not extend the
                // window.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    dismissDialog(dialogDismissClickListener, v, joinPoint1);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                if (!proceeded) {
                    dismissDialog(dialogDismissClickListener, v, joinPoint1);
                }
            }
        }
    }

    /**
     * Only the listener's dialog is used; v and joinPoint are ignored.
     */
    public static final void dismissDialog(DialogDismissClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
