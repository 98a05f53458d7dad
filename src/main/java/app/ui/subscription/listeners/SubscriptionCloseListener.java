/*
 * Closes the subscription screen with TelnorixSubscriptionDialog.RESULT_CODE when its close view
 * is tapped, and filters out rapid repeat taps. onClick wraps the view in a join point built from
 * the static clickJoinPoint and passes it, with the SingleClickAspect instance, to
 * aroundCloseClick_aroundBody1. That method chooses whether onCloseClick_aroundBody0 runs. The
 * one-second window uses the last-click time held through SingleClickAspect's static accessors, so
 * a recent tap handled by another listener that uses it can block this one.
 */
package app.ui.subscription.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class SubscriptionCloseListener implements View.OnClickListener {

    public final TelnorixSubscriptionDialog dialog;

    public SubscriptionCloseListener(TelnorixSubscriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The view is the join point's only argument; whether the click has any effect is decided
        // entirely in aroundCloseClick_aroundBody1.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundCloseClick_aroundBody1(this, v, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * Sets TelnorixSubscriptionDialog.RESULT_CODE before finish, so the result is in place when the
     * screen closes.
     */
    public static final void onCloseClick_aroundBody0(SubscriptionCloseListener listener, View v, JoinPoint point) {
        listener.dialog.setResult(TelnorixSubscriptionDialog.RESULT_CODE);
        listener.dialog.finish();
    }
    /**
     * Runs onCloseClick_aroundBody0 at most once per call. It runs directly when the aspect is
     * disabled or the signature's method carries SingleClick; otherwise it runs only if at least
     * 1000 ms have passed since the last stored click. Example: with the last click at 10000 ms, a
     * tap at 10400 gives 400 and the screen stays open, while a tap at 11000 gives 1000 and closes
     * it.
     */
    public static final void aroundCloseClick_aroundBody1(SubscriptionCloseListener listener, View v, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onCloseClick_aroundBody0(listener, v, proceedingPoint);
            return;
        }
        // Set just before the body runs. A failure in the signature or annotation lookup therefore
        // still closes the screen, while one thrown by the body is not retried.
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onCloseClick_aroundBody0(listener, v, proceedingPoint);
                    return;
                }
            }
            // Drops clicks that come within a second of the previous one.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The time is stored before the body runs, so even a close that throws starts a
                // new one-second window.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onCloseClick_aroundBody0(listener, v, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only a failure that came before the body started leads to closing here, so setResult
            // and finish are never called twice for one tap.
            if (!proceeded) {
                onCloseClick_aroundBody0(listener, v, proceedingPoint);
            }
        }
    }
    /**
     * Shared by all instances and filled once by the static initializer before any onClick can
     * build a join point from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoint();
    }
    /**
     * Describes onClick of TelnorixSubscriptionDialog$2, which the annotation check inspects.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("TelnorixSubscriptionDialog.java", SubscriptionCloseListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.other.subscription.TelnorixSubscriptionDialog$2", "android.view.View", "v", "", "void"), 121);
    }
}
