/*
 * Handles a click on an option inside an AnimatedPopupWindow by reporting the clicked view's tag
 * to an OptionListener and then closing the popup. onClick wraps each click in a join point and
 * passes it to aroundClick$0. That method runs selectResult when the aspect is off, when the
 * method is exempt, when at least 1000 ms have passed since the last accepted click, or when the
 * checks throw. The last-click time sits behind static SingleClickAspect methods, so it is shared
 * with the other dialog listeners.
 */
package app.ui.widget;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public final class DialogHelper$10 implements View.OnClickListener {
    /**
     * Set once by initClickPoint in the static block. onClick depends on it being ready.
     */
    public static JoinPoint.StaticPart clickPoint$0;
    public final AnimatedPopupWindow val$popup;
    /**
     * May be null. In that case accepted clicks do nothing at all.
     */
    public final DialogHelper.OptionListener val$result;

    static {
        initClickPoint();
    }

    public DialogHelper$10(DialogHelper.OptionListener optionListener, AnimatedPopupWindow animatedPopupWindow) {
        this.val$result = optionListener;
        this.val$popup = animatedPopupWindow;
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickPoint$0, this, this, view);
        // Every click goes through the around logic rather than straight to selectResult.
        aroundClick$0(this, view, makeJP, SingleClickAspect.getInstance(), (ProceedingJoinPoint) makeJP);
    }

    // Lets a click through at most once per second, unless the aspect is off or the method is exempt.
    public static final void aroundClick$0(DialogHelper$10 dialogHelper$10, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect skips both the exemption check and the time check.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            selectResult(dialogHelper$10, view, proceedingJoinPoint);
            return;
        }
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean z = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + z);
                if (z) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    selectResult(dialogHelper$10, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a click 999 ms after the last accepted one is dropped. A click 1000 ms
            // after passes and resets the stored time to now.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                selectResult(dialogHelper$10, view, proceedingJoinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable th) {
            // Any throwable raised inside the try block ends up here. The action is then run from
            // the catch.
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            selectResult(dialogHelper$10, view, proceedingJoinPoint);
        }
    }

    public static final void selectResult(DialogHelper$10 dialogHelper$10, View view, JoinPoint joinPoint) {
        // Without a listener the popup is not dismissed either, so it stays open.
        if (dialogHelper$10.val$result != null) {
            // The view's tag is cast to Integer, so each option view needs an Integer tag. A tag
            // of another type throws ClassCastException before the popup closes.
            dialogHelper$10.val$result.onOptionSelected((Integer) view.getTag());
            // Dismissed only after the listener returns, so the listener runs while the popup is
            // still showing.
            dialogHelper$10.val$popup.dismiss();
        }
    }

    public static void initClickPoint() {
        // Builds the static part for this listener's onClick: a public void method taking one
        // View.
        Factory factory = new Factory("DialogFactory.java", DialogHelper$10.class);
        clickPoint$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.widgets.widgetsa.DialogFactory$29", "android.view.View", "v", "", "void"), 936);
    }
}
