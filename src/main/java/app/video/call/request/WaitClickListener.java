/*
 * Handles the accept tap on the call waiting screen. onClick builds an AspectJ join point from the
 * static part prepared at class load and passes it to onClickAdvice. A tap that clears the
 * one-second single-click gate reaches onClickBody, which calls the activity's invokeClickAccept.
 * The last-click time is read and written through SingleClickAspect's static calls, so a ranking
 * tab or back tap less than a second earlier also blocks this tap.
 */
package app.video.call.request;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.ExceptClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class WaitClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    public final TelnorixCallingWait activity;

    static {
        initStaticPart();
    }

    public WaitClickListener(TelnorixCallingWait activity) {
        this.activity = activity;
    }

    // Woven click advice: throttles clicks within one second unless the method is marked as excepted
    public static final void onClickAdvice(WaitClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, the tap runs the body directly and the last-click time is not
        // touched.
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
                if (method != null && method.isAnnotationPresent(ExceptClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                // An excepted method runs at once and leaves the last-click time as it was, so it
                // is never throttled and never throttles the next tap.
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, with the last accepted click at 10000 ms, a tap at 10999 gives 999 and
            // is only logged; a tap at 11000 gives 1000, accepts the call and sets the mark to
            // 11000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // The body still runs if the failure came before it, while a failure inside the body
            // itself is logged without a retry.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory;
        // Called from the static initializer, so the static part exists before the first tap
        // builds a join point from it.
        onClickStaticPart = (factory = new Factory("TelnorixCallingWait.java", WaitClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvpa.video.other.waiting.TelnorixCallingWait$1", "android.view.View", "v",
                "", "void"), 196);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    public static final void onClickBody(WaitClickListener listener, View view, JoinPoint joinPoint) {
        // The activity is held from construction, so the tap acts on the screen that created this
        // listener.
        TelnorixCallingWait.invokeClickAccept(listener.activity);
    }
}
