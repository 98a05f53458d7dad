/*
 * Handles clicks on the waiting screen's cancel control behind a one-second click throttle.
 * onClick wraps each click in an AspectJ join point built from a static part set up in the class
 * initializer, and aroundClick then decides whether handleCallClick runs. The last accepted click
 * time is held statically in SingleClickAspect, so the window is shared with
 * CancelConfirmClickListener.
 */
package app.chat.call.wait;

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

public class CallClickThrottle implements View.OnClickListener {
    public final CallWaitActivity activity;

    public CallClickThrottle(CallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click gets its own join point with this listener as target and the clicked view as
        // argument, so aroundClick can read the method signature.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        prepareJoinPoints();
    }

    /**
     * Describes the intercepted onClick method; the static block sets clickJoinPoint before any
     * click can arrive.
     */
    public static void prepareJoinPoints() {
        Factory factory = new Factory("LiLeCallingWait.java", CallClickThrottle.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.video.other.waiting.LiLeCallingWait$2",
                        "android.view.View",
                        "v",
                        "",
                        "void"
                ),
                202);
    }

    /**
     * If the aspect is disabled, every click goes through. Otherwise a method annotated with
     * SingleClick bypasses the throttle, and any other click passes only outside the one-second
     * window.
     */
    public static final void aroundClick(CallClickThrottle callClickThrottle,View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleCallClick(callClickThrottle,view, proceedingJoinPoint);
            return;
        }

        // Tracks whether the handler already ran, so the catch block does not run it a second
        // time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleCallClick(callClickThrottle,view, proceedingJoinPoint);
                    return;
                }
            }
            // Only let the click through if at least 1000 ms passed since the last accepted one
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Example: the last accepted click was at 5000 ms and a new click at 5600 gives 600,
            // so it is dropped. A click at 6000 gives 1000, so it runs and moves the last time to
            // 6000.
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleCallClick(callClickThrottle, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // If reading the signature or the throttle state fails, the click is still handled
            // unless it already was.
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            if (!proceeded) {
                handleCallClick(callClickThrottle,view, proceedingJoinPoint);
            }
        }

    }


    public static final void handleCallClick(CallClickThrottle callClickThrottle,View v, JoinPoint joinPoint) {
        // If this user placed the call, a confirmation dialog is shown first; otherwise the call
        // is cancelled at once.
        if (CallWaitActivity.getChatMsg(callClickThrottle.activity).isSelfCaller) {
            CallWaitActivity.invokeShowCancelDialog(callClickThrottle.activity);
        } else {
            CallWaitActivity.invokeCancelCall(callClickThrottle.activity);
        }
    }
}
