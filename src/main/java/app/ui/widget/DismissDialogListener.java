/*
 * Closes the held AlertDialog on click, with repeated clicks filtered by a shared one-second
 * window. onClick wraps the call in a join point built from the class-load static part and hands
 * it to aroundJoinPoint. That method decides between dismissing at once, dismissing after the time
 * check, or dropping the click. The time of the last accepted click is kept in SingleClickAspect
 * through static getters and setters.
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

public final class DismissDialogListener implements View.OnClickListener {
    /**
     * Filled in by the static initializer before any instance exists; every onClick builds its
     * join point from it.
     */
    public static JoinPoint.StaticPart staticPart;
    public final AlertDialog val$dialog;

    static {
        preClinit();
    }

    public DismissDialogListener(AlertDialog dialog) {
        val$dialog = dialog;
    }

    //单击方法的切入处理
    public static final void aroundJoinPoint(DismissDialogListener listener, View view, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        //检测是否开启了AOP
        if (!SingleClickAspect.isEnabled(aspect)) {
            // With the aspect switched off, every click dismisses the dialog directly.
            singleClick(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before singleClick runs, so the catch block knows whether a dismissal was
        // already attempted and does not repeat it.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                //获取onClick方法
                Method method = ((MethodSignature) signature).getMethod();
                //检测onClick方法是否属于除外
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                // An annotated method is exempt: it dismisses without checking or updating the
                // last-click time.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    singleClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            //防重判断
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The gap must be 1000 ms or more: a stored 2000 with now 2999 gives 999 and is
                // rejected, while now 3000 passes and stores 3000.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                singleClick(listener, view, proceedingJoinPoint);
            } else {
                // A rejected click does nothing beyond this log line.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure that happens before singleClick still falls back to dismissing, so the
            // click is not lost.
            if (!proceeded) {
                singleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void preClinit() {
        Factory factory;
        staticPart = (factory = new Factory("DialogFactory.java", DismissDialogListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$60",
                "android.view.View", "v", "", "void"), 1783);
    }

    //单击事件实现
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundJoinPoint(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    //在单击方法中切入
    public static final void singleClick(DismissDialogListener listener, View v, JoinPoint joinPoint) {
        // Only the stored dialog is used; the view and join point are ignored.
        listener.val$dialog.dismiss();
    }
}
