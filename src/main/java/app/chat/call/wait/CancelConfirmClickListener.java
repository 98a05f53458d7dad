/*
 * Carries out the confirmed cancel on the waiting screen behind the same one-second throttle as
 * CallClickThrottle. It shares that window through SingleClickAspect's static last click time.
 * onClick wraps the click in an AspectJ join point built from the static part prepared at class
 * load. aroundClick lets the click through when the aspect is off, when the method carries
 * SingleClick, or when at least 1000 ms have passed. handleCancelClick then reports the cancel and
 * closes the screen.
 */
package app.chat.call.wait;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.user.manager.UserManager;
import app.util.log.Logger;

public class CancelConfirmClickListener implements View.OnClickListener {
    public final CallWaitActivity activity;

    public CancelConfirmClickListener(CallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click gets its own join point with this listener as target and the view as
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        prepareJoinPoints();
    }

    public static void prepareJoinPoints() {
        Factory factory = new Factory("LiLeCallingWait.java", CancelConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.video.other.waiting.LiLeCallingWait$4",
                        "android.view.View",
                        "v",
                        "",
                        "void"
                ),
                227);
    }

    /**
     * Same decision order as CallClickThrottle.aroundClick: disabled aspect, then the SingleClick
     * annotation, then the shared one-second window. Clicks inside the window are dropped with
     * only a debug log.
     */
    public static final void aroundClick(CancelConfirmClickListener cancelConfirmClickListener,View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleCancelClick(cancelConfirmClickListener,view, proceedingJoinPoint);
            return;
        }

        // Set before the handler runs, so a failure inside the handler does not make the catch
        // block cancel a second time.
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
                    handleCancelClick(cancelConfirmClickListener,view, proceedingJoinPoint);
                    return;
                }
            }
            // Only let the click through if at least 1000 ms passed since the last accepted one
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Two taps 300 ms apart give a delta of 300, so only the first tap cancels. The window
            // also drops a cancel that comes within a second of an accepted CallClickThrottle
            // click.
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleCancelClick(cancelConfirmClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // An error in the throttle check does not swallow the cancel when the handler has not
            // run yet.
            if (!proceeded) {
                handleCancelClick(cancelConfirmClickListener,view, proceedingJoinPoint);
            }
        }

    }

    /**
     * The cancel button is disabled and its image swapped first so it cannot be pressed again.
     * Then the call status is pushed with location 2 and cancel 1 for the message's cid and aid,
     * and the user's call status is set to 1. The screen is finished last.
     */
    public static final void handleCancelClick(CancelConfirmClickListener cancelConfirmClickListener,View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("chat_start_cancel_confirm_dialog_ok");
        CallWaitActivity.getCancelButton(cancelConfirmClickListener.activity).setEnabled(false);
        CallWaitActivity.getCancelButton(cancelConfirmClickListener.activity).setImageResource(2131231571);
        cancelConfirmClickListener.activity.showCallStatus(2, CallWaitActivity.getChatMsg(cancelConfirmClickListener.activity).cid, CallWaitActivity.getChatMsg(cancelConfirmClickListener.activity).aid, 1);
        UserManager.getManager().updateCallStatus(1);
        cancelConfirmClickListener.activity.finish();
    }
}
