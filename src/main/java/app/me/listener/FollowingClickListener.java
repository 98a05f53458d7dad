/*
 * Calls LoginManager.goFollowing with the fragment's context when a MeFragment view is clicked,
 * after a one-second throttle. onClick wraps each click in a new AspectJ join point made from the
 * static description that initStaticPart builds at class load. onClickAdvice then decides whether
 * onClickBody runs. The last click time is static on SingleClickAspect, so a click handled by any
 * listener using it also holds back this one.
 */
package app.me.listener;

import android.view.View;

import com.obrirel.telnorix.login.LoginManager;
import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class FollowingClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and shared by every instance and every click.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Held for the listener's whole lifetime; onClickBody reads only its context.
     */
    public final MeFragment fragment;

    static {
        initStaticPart();
    }

    public FollowingClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through unless the previous one was less than a second ago;
    // methods annotated with SingleClick are never throttled.
    public static final void onClickAdvice(FollowingClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the throttle off, the click always runs and the shared click time is not touched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    // Returning here means annotated methods neither read nor update the shared
                    // click time.
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: the last click was at 10000 ms. A click at 10999 gives 999 and is dropped.
            // A click at 11000 gives 1000 and passes, since the check is >=.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // proceeded is set just before each body call, so a body that throws is only logged,
            // not run twice. A failure before that point still lets the click through.
            if (!proceeded) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MeFragment.java", FollowingClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$10",
                        "android.view.View", "v", "", "void"), 250);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        // A new join point is built for each click, carrying this as object and target and v as
        // the argument.
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(FollowingClickListener listener, View v, JoinPoint joinPoint) {
        LoginManager.getInstance().goFollowing(listener.fragment.getContext());
    }

}
