/*
 * Closes SignInActivity behind a one-second click throttle. onClick builds a JoinPoint from the
 * static part prepared at class load and passes it, with SingleClickAspect's singleton, to
 * onSignInCloseAspect, which decides whether closeSignIn runs. The last accepted click time is
 * kept in SingleClickAspect, not here, so every listener reading it shares one window. For
 * example, an accepted click on another such listener half a second earlier blocks this one.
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
import app.util.log.Logger;

public class SignInCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The join point records this listener as both this and target and the clicked view as its
        // argument. The same object is passed twice, once cast to ProceedingJoinPoint.
        JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,v);
        SignInCloseClickListener.onSignInCloseAspect(this, v, joinPoint, SingleClickAspect.getInstance(), ((ProceedingJoinPoint) joinPoint));
    }
    public final SignInActivity activity;

    public SignInCloseClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Static description of an onClick(View) method execution. The static initializer fills it
     * once, before any click can use it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static { initJoinPoints();
    }
    public static void initJoinPoints() {
            Factory factory = new Factory("LiLeSignIn.java", SignInCloseClickListener.class);
            clickJoinPoint= factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.signin.LiLeSignIn$1", "android.view.View", "v", "", "void"), 87);
    }
        // Lets a click through only once per second unless its method is exempt
        public static final void onSignInCloseAspect(SignInCloseClickListener signInCloseClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // With the aspect disabled, the activity closes on every click, with no time check and
            // no logging.
            if (!SingleClickAspect.isEnabled(singleClickAspect)) {
                closeSignIn(signInCloseClickListener, view, proceedingJoinPoint);
                return;
            }
            // Set just before closeSignIn is called, so the catch block can tell whether the close
            // already began and not call it a second time.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    // A method carrying the SingleClick annotation skips the time check entirely.
                    // A null method or a signature that is not a MethodSignature falls through to
                    // the throttle.
                    boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);

                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        closeSignIn(signInCloseClickListener, view, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: last accepted click at 10000 ms and this one at 10600 gives 600, so it
                // is dropped and only logged. At 11000 the gap is exactly 1000, so it passes and a
                // fresh current time becomes the new reference.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    closeSignIn(signInCloseClickListener, view, proceedingJoinPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // A throw above finishes the activity only if it came before closeSignIn started.
                if (!proceeded) {
                    closeSignIn(signInCloseClickListener, view, proceedingJoinPoint);
                }
            }
        }

    /**
     * Ignores the view and join point and only finishes the activity held by the listener.
     */
    public static final void closeSignIn(SignInCloseClickListener signInCloseClickListener, View view, JoinPoint joinPoint) {
            signInCloseClickListener.activity.finish();
    }


}
