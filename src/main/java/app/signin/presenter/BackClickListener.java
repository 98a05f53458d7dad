/*
 * Closes the sign-in screen when its back control is clicked, passing each click through a
 * one-second throttle first. The static block builds one join-point descriptor. Each onClick wraps
 * the listener and the view into a join point and hands it, with the SingleClickAspect instance,
 * to onClickAdvice, which decides whether onClickBody runs. The last-click time is read and
 * written through static SingleClickAspect accessors, so it is shared with any other listener that
 * uses them.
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
import app.util.log.Logger;

public class BackClickListener implements View.OnClickListener {
    /**
     * Assigned by the static initializer, which runs before any instance can be built, so onClick
     * always finds it set.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final TelnorixSignIn signIn;

    static {
        initStaticPart();
    }

    public BackClickListener(TelnorixSignIn signIn) {
        this.signIn = signIn;
    }

    // Around advice of SingleClickAspect: drops clicks that follow the last one within a second.
    public static final void onClickAdvice(BackClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports itself disabled, the body runs on every click without a time
        // check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Records whether the body was reached. The catch block then runs the body only for
        // failures that happen before it. An exception thrown by the body itself is logged and
        // swallowed, not retried.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method counts as not annotated, so the click falls through to the time
                // check.
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 10,000 ms. A click at 10,600 gives 600 and is
            // dropped. One at 11,000 gives 1,000, proceeds, and moves the mark to 11,000.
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
        Factory factory = new Factory("TelnorixSignIn.java", BackClickListener.class);
        // The signature names onClick(View) of TelnorixSignIn$1, so the SingleClick check reads
        // that method, not this class.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvpa.signin.TelnorixSignIn$1",
                        "android.view.View", "v", "", "void"), 87);
    }

    @Override
    public void onClick(View v) {
        // The listener serves as both the this and the target object, and the clicked view is the
        // single argument. The cast below relies on the object makeJP returns also being a
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(BackClickListener listener, View view, JoinPoint joinPoint) {
        listener.signIn.finish();
    }
}
