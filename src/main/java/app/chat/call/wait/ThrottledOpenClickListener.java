/*
 * Opens SettingsActivity from the call wait screen when its view is tapped, using the same click
 * throttling as CancelClickListener. onClick builds a join point from the static part set in the
 * static initializer and passes it to onClickAround. That method runs onClickBody unless the tap
 * falls within one second of the last accepted one. The last click time sits in static
 * SingleClickAspect accessors, so a tap accepted on the cancel control also holds off this one.
 */
package app.chat.call.wait;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.settings.ui.SettingsActivity;

public class ThrottledOpenClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    public final CallWaitActivity callWaitActivity;

    static {
        // Fills onClickStaticPart at class load, before any onClick can build a join point.
        initStaticParts();
    }

    public ThrottledOpenClickListener(CallWaitActivity callWaitActivity) {
        this.callWaitActivity = callWaitActivity;
    }

    // Click aspect woven around onClick: drops a click that comes within one second of the previous one
    public static final void onClickAround(ThrottledOpenClickListener listener, View view, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the settings screen opens at once and the shared click time is
        // left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying @SingleClick bypasses the throttle.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with a stored time of 10000 ms, a tap at 10400 ms gives 400 and is dropped
            // with a log line; a tap at 11000 ms gives exactly 1000, which passes because the test
            // is >=.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If an exception occurred before the body ran, the body still runs once; if the body
            // threw it, the body is not retried.
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("LiLeCallingWait.java", ThrottledOpenClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.video.other.waiting.LiLeCallingWait$3", "android.view.View", "v", "",
                        "void"), 217);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(ThrottledOpenClickListener listener, View view, JoinPoint joinPoint) {
        Activity activity = listener.callWaitActivity;
        // Starts the settings screen using the held activity as the context.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
