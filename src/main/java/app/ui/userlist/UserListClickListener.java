/*
 * Reloads the user list when a view is clicked, dropping clicks that follow an accepted one within
 * a second. onClick wraps the click in an AspectJ join point and hands it, with the
 * SingleClickAspect instance, to aroundClick, which runs onClickAction at once, drops it, or
 * stores the click time first. The static pointcut is set on class load.
 */
package app.ui.userlist;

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

public class UserListClickListener implements View.OnClickListener {
    public final UserListFragment fragment;

    public UserListClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the item listeners, the only argument is the clicked view, passed straight to
        // makeJP.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickAction(UserListClickListener anchorItemClickListener, View v, JoinPoint joinPoint) {
        anchorItemClickListener.fragment.onRequestStart();
        anchorItemClickListener.fragment.loadData();
    }

    public static JoinPoint.StaticPart pointcut;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", UserListClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.main.anchors.other.UserListFragment$1",
                "android.view.View",
                "v", "", "void"), 117);
    }

    // Drops a click that comes less than a second after the last accepted one.
    public static final void aroundClick(UserListClickListener anchorItemClickListener, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect off: every click reloads, however fast the clicks come, and the stored click time
        // is not touched.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            onClickAction(anchorItemClickListener, v, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            boolean isException = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                if (method != null && method.isAnnotationPresent(SingleClick.class))
                    isException = true;
                Logger.d("AOP", "the click method is except=" + isException);
            }

            if (isException) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                onClickAction(anchorItemClickListener, v, proceedingJoinPoint);
                return;
            }
            long delta = System.currentTimeMillis() - SingleClickAspect.getLastClickTime();
            // Example: a second click 400 ms after an accepted one gives a gap of 400 and only
            // logs; a click 1,200 ms after gives 1,200, so the stored time moves to now and the
            // reload runs.
            if (delta >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Set first so that a Throwable from onRequestStart or loadData does not trigger a
                // second reload in the catch.
                proceeded = true;
                onClickAction(anchorItemClickListener, v, proceedingJoinPoint);
            } else {
                // Dropped clicks do not move the stored time, so the window counts from the last
                // accepted click.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // After a Throwable the reload runs only if the throw came before the reload started.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                onClickAction(anchorItemClickListener, v, proceedingJoinPoint);
            }
        }
    }
}
