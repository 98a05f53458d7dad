/*
 * Opens the price table dialog for the sign-in screen when clicked, routing every click through
 * SingleClickAspect. A static join point is built once when the class loads, and onClick wraps
 * each click in a new join point and hands it to aroundClick. aroundClick proceeds immediately
 * when the aspect is disabled or the method carries SingleClick. Otherwise it applies a one-second
 * throttle against the aspect's shared last-click time. If anything throws before the click has
 * proceeded, it proceeds anyway so the click is not lost.
 */
package app.mvp.prizewheel;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.dialog.DialogUtils;
import app.util.log.Logger;

public class SignInClickListener implements View.OnClickListener {

    public final SignInActivity signInActivity;

    public SignInClickListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(SignInClickListener.clickJoinPoint, this, this, v);
        SignInClickListener.aroundClick(SignInClickListener.this, v, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    /**
     * Built once in the static initializer below and reused for every click.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeSignIn.java", SignInClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.signin.LiLeSignIn$2", "android.view.View", "v", "", "void"), 93);
    }

    /**
     * The actual click work; every path in aroundClick ends here when a click is allowed.
     */
    public static final void proceedClick(SignInClickListener listener, View view, JoinPoint point) {
        DialogUtils.showPriceTableDialog(listener.signInActivity);
    }

    public static final void aroundClick(final SignInClickListener listener, View view, JoinPoint jp, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // When the aspect is disabled, no throttling happens at all.
        if (!SingleClickAspect.isEnabled(aspect)) {
            SignInClickListener.proceedClick(listener, view, (JoinPoint) joinPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature sig = joinPoint.getSignature();
                if (sig instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) sig;
                    Method method = methodSignature.getMethod();
                    // Methods annotated with SingleClick bypass the throttle.
                    boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        SignInClickListener.proceedClick(listener, view, (JoinPoint) joinPoint);
                        return;
                    }
                }
                // Drop clicks that come within one second of the previous one.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    SignInClickListener.proceedClick(listener, view, (JoinPoint) joinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // Only proceeds if it has not already, so a failure inside proceedClick does not
                // run the click twice.
                if (!proceeded) {
                    SignInClickListener.proceedClick(listener, view, (JoinPoint) joinPoint);
                }
            }

        }
    }
}
