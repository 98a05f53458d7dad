/*
 * Dismisses the held AlertDialog when a view is clicked, but sends each click through a throttle
 * first. onClick builds a join point from the static part prepared at class load and passes it to
 * aroundJoinPoint. That method either calls singleClick or drops the click. The last-click time
 * lives in SingleClickAspect behind static accessors, so the one-second window is measured from
 * whichever click last stamped it there.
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

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Set once by preClinit in the static initializer and read by onClick on every click, so it
     * exists before any listener can fire.
     */
    public static JoinPoint.StaticPart staticPart;
    public final AlertDialog val$dialog;

    static {
        preClinit();
    }

    public DismissDialogClickListener(AlertDialog dialog) {
        val$dialog = dialog;
    }

    public static final void aroundJoinPoint(DismissDialogClickListener listener, View view, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports itself disabled, the dialog is dismissed with no throttling and
        // no logging.
        if (!SingleClickAspect.isEnabled(aspect)) {
            singleClick(listener, view, proceedingJoinPoint);
            return;
        }

        // Tracks whether singleClick was reached, so the catch block dismisses only if no attempt
        // was made yet and never calls dismiss a second time.
        boolean proceeded = false;
        try {
            // 第一步：检测方法是否属于除外
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // 获取当前方法是否属于除外，true 为属于除外，不处理点击抖动，false 为不属于除外，处理点击抖动
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                // A click method carrying the SingleClick annotation skips the time window and
                // leaves the stored click time unchanged.
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    singleClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }

            // 第二步：防重判断
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Reached only when at least 1000 ms have passed: with a stored 5000 and now 5600
                // the gap is 600, so the click is dropped, while now 6000 gives 1000, so it
                // dismisses and stores 6000 as the new start.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                singleClick(listener, view, proceedingJoinPoint); // 进行连接操作
            } else {
                // A click inside the window is only logged, and the dialog stays open.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If something fails before dismissal, such as the signature lookup, the click still
            // dismisses the dialog.
            if (!proceeded) {
                singleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void preClinit() {
        Factory factory;
        staticPart = (factory = new Factory("DialogFactory.java", DismissDialogClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$32",
                "android.view.View", "v", "", "void"), 1016);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        aroundJoinPoint(this, view, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Does the real click work; the view and join point arguments are not read.
     */
    public static final void singleClick(DismissDialogClickListener listener, View view, JoinPoint joinPoint) {
        listener.val$dialog.dismiss();
    }

}
