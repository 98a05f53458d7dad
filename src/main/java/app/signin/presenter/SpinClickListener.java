/*
 * Opens the app-info dialog over the sign-in screen when the spin control is clicked, subject to a
 * one-second click throttle. The static block builds one join-point descriptor. Each onClick
 * builds a join point for the listener and view, then calls onClickAdvice with the
 * SingleClickAspect instance; the advice either runs onClickBody or drops the click. The
 * throttle's timestamp sits behind static SingleClickAspect accessors, so a spin click also delays
 * a back click made within the same second.
 */
package app.signin.presenter;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.ui.widget.DialogHelper;
import app.util.log.Logger;

public class SpinClickListener implements View.OnClickListener {
    /**
     * Filled in by the static initializer before construction is possible, so each onClick has a
     * descriptor to build its join point from.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final TelnorixSignIn signIn;

    static {
        initStaticPart();
    }

    public SpinClickListener(TelnorixSignIn signIn) {
        this.signIn = signIn;
    }

    // Around advice of SingleClickAspect: drops clicks that follow the last one within a second.
    public static final void onClickAdvice(SpinClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, each click opens the dialog directly, with no throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Lets the catch block know whether the dialog was already requested. Only errors raised
        // before that point lead to a fallback call. Errors from the dialog call are logged and
        // dropped.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method is treated as unannotated, leaving the click to the time check.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: mark at 5,000 ms. A click at 5,999 gives 999 and is throttled. A click at
            // 6,200 gives 1,200, opens the dialog, and sets the mark to 6,200.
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
            if (!proceeded) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("TelnorixSignIn.java", SpinClickListener.class);
        // The signature names onClick(View) of TelnorixSignIn$2; the SingleClick check reads that
        // method.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn$2",
                        "android.view.View", "v", "", "void"), 93);
    }

    @Override
    public void onClick(View view) {
        // Passes this listener as both the this and the target object, with the view as the only
        // argument. The cast below requires the returned object to also be a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(SpinClickListener listener, View view, JoinPoint joinPoint) {
        DialogHelper.showAppInfoDialog(listener.signIn);
    }
}
