/*
 * Click listener on LiLeMain that opens MeActivity, with the SingleClickAspect throttling applied
 * by hand. onClick builds an AspectJ join point from a static descriptor and passes it to
 * aroundClick, which either runs the target or drops the click. The last accepted click time is
 * kept in SingleClickAspect, so it is shared with any other code that uses that aspect.
 */
package app.main.listeners;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.LiLeMain;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.me.listener.MeActivity;
import app.util.log.Logger;

public class ThrottledClickListener implements View.OnClickListener {
    public final LiLeMain main;

    public ThrottledClickListener(LiLeMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // A new join point is built on each click from the static part created when the class
        // loads.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // woven around advice: drops clicks that follow the last accepted one within 1000 ms
    public static final void aroundClick(ThrottledClickListener listener, View
            view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // With the aspect disabled, every click goes through without any time check.
        if (!SingleClickAspect.isEnabled(aspect)) {
            launchTarget(listener, view, proceedingPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature signature = proceedingPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    Method method = methodSignature.getMethod();
                    // A method carrying @SingleClick is exempt and runs without the time check.
                    boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        launchTarget(listener, view, proceedingPoint);
                        return;
                    }
                }

                long now = System.currentTimeMillis();
                long elapsed = now - SingleClickAspect.getLastClickTime();
                // For example, if the last click was accepted at 5000 ms, a click at 5600 (elapsed
                // 600) is dropped and leaves the timer unchanged, while one at 6000 (elapsed 1000)
                // runs and becomes the new reference.
                if (elapsed >= (long) 1000) {
                    SingleClickAspect.setLastClickTime(now);
                    proceeded = true;
                    launchTarget(listener, view, proceedingPoint);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                // proceeded stops a click from launching twice when the failure comes after the
                // target has already run, yet still runs the target when the check itself failed.
                if (!proceeded) {
                    launchTarget(listener, view, proceedingPoint);
                }
            }
        }

    }

    /**
     * Set once by the static initializer below, before any click can use it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeMain.java", ThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.LiLeMain$4", "android.view.View", "v", "", "void"), 303);
    }

    public static final void launchTarget(ThrottledClickListener listener, View view, JoinPoint point) {
        // Ignores the join point and the view; the target always opens MeActivity from LiLeMain.
        MeActivity.startActivity(listener.main);
    }
}
