/*
 * Click handler for the bind-phone button that runs each tap through SingleClickAspect's
 * one-second throttle, invoked explicitly here. onClick builds a join point from the static part
 * prepared at class load and gives it, with the aspect instance, to aroundClick. aroundClick calls
 * proceedClick at once when the aspect is disabled or the intercepted method carries SingleClick.
 * Otherwise it calls proceedClick only when a second has passed since the last accepted click.
 * That timestamp lives on SingleClickAspect, so it is shared with every listener using it.
 */
package app.bindphone.mvp;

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

public class BindPhoneClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart clickJoinPoint;

    public final BindPhoneActivity activity;

    static {
        // clickJoinPoint must exist before any onClick, since Factory.makeJP reads it.
        initJoinPoints();
    }

    public BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static final void aroundClick(BindPhoneClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            proceedClick(listener, view, proceedingJoinPoint);
            return;
        }
        // This flag tracks whether the click has already been passed on, so the catch block passes
        // it on at most once.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Drop clicks that come within one second of the last accepted one
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // The shared timestamp blocks other listeners too. A bind tap at 5000 ms drops a
                // store tap at 5400 ms (400 < 1000), but one at 6000 ms passes (1000 >= 1000).
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                proceedClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure in the signature or annotation lookup, before proceeding, still lets the
            // click through rather than swallowing it.
            if (!proceeded) {
                proceedClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory;
        // The throttle reads this signature only to fetch the Method and test it for the
        // SingleClick annotation.
        clickJoinPoint = (factory = new Factory("LiLeBindPhone.java", BindPhoneClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.other.bind.LiLeBindPhone$1",
                "android.view.View", "v", "", "void"), 75);
    }

    @Override
    public void onClick(View view) {
        // The listener is both this and the target of the join point, and the clicked view is its
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void proceedClick(BindPhoneClickListener self, View target, JoinPoint proceed) {
    }
}
