/*
 * Handles taps on the cancel control of the call wait screen, routing each one through
 * SingleClickAspect before CallWaitActivity.invokeCancel runs. onClick builds a join point from
 * the static part prepared in the static initializer, then onClickAround decides whether
 * onClickBody runs. The last accepted click time lives in static accessors of SingleClickAspect.
 * It is therefore shared with any other listener that reads it, such as
 * ThrottledOpenClickListener.
 */
package app.chat.call.wait;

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

public class CancelClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    public final CallWaitActivity callWaitActivity;

    static {
        // Runs once at class load, so onClickStaticPart is set before the first onClick builds a
        // join point from it.
        initStaticParts();
    }

    public CancelClickListener(CallWaitActivity callWaitActivity) {
        this.callWaitActivity = callWaitActivity;
    }

    // Click aspect woven around onClick: drops a click that comes within one second of the previous one
    public static final void onClickAround(CancelClickListener listener, View view, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the body runs directly, with no timing check and no update of
        // the last click time.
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
                // A method carrying @SingleClick skips the time check below and always runs.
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
            // Worked example: with the last accepted click at 5000 ms, a tap at 5600 ms gives 600
            // and is dropped; a tap at 6100 ms gives 1100, runs, and stores a new time.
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
            // A failure before the body started still runs the body once; proceeded prevents a
            // second run when the exception came from the body itself.
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("LiLeCallingWait.java", CancelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.obrirel.telnorix.ui.act.mvp.video.other.waiting.LiLeCallingWait$1", "android.view.View", "v", "",
                        "void"), 195);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(CancelClickListener listener, View view, JoinPoint joinPoint) {
        CallWaitActivity.invokeCancel(listener.callWaitActivity);
    }
}
