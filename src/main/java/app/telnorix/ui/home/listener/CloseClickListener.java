/*
 * Closes a LiLeVideoPlay screen behind the same one-second throttle as the other click listeners.
 * onClick wraps the click in a JoinPoint built from the static part prepared at class load, and
 * aroundOnClick decides whether closeVideo runs. The time of the last accepted click lives in
 * SingleClickAspect, so a recent accepted click on another listener that reads it also delays this
 * close.
 */
package app.telnorix.ui.home.listener;

import android.view.View;

import com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class CloseClickListener implements View.OnClickListener {

    public final LiLeVideoPlay play;

    public CloseClickListener(LiLeVideoPlay play) {
        this.play = play;
    }

    /**
     * Describes an onClick(View) method execution. It is set once by the static initializer, so it
     * exists before the first onClick builds a join point from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    static { initPointcuts();
    }
    public static void initPointcuts() {
            Factory factory = new Factory("LiLeVideoPlay.java", CloseClickListener.class);
        clickJoinPoint= factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.home.other.LiLeVideoPlay$3", "android.view.View", "v", "", "void"), 116);
    }
    @Override
    public void onClick(View view) {
        // This listener is passed as both this and target, and the view as the single argument.
        JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,view);
        CloseClickListener.aroundOnClick(this, view, joinPoint, SingleClickAspect.getInstance(), ((ProceedingJoinPoint) joinPoint));

    }
    // Lets a click through only once per second unless its method is exempt
    public static final void aroundOnClick(CloseClickListener closeClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When SingleClickAspect reports itself disabled, the screen closes immediately on each
        // click.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            closeVideo(closeClickListener, view, proceedingJoinPoint);
            return;
        }
        // Marks that closeVideo has been entered, so an exception thrown from inside it does not
        // make the catch call it again.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method annotated with SingleClick bypasses the one-second check. A null method
                // just yields false.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);

                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    closeVideo(closeClickListener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, a gap of 999 ms is throttled and only logged, while a gap of 1000 ms or
            // more closes the screen and records a fresh timestamp.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                closeVideo(closeClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A throw above that came before closeVideo started still closes the screen.
            if (!proceeded) {
                closeVideo(closeClickListener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Uses neither the view nor the join point; it only calls finish on the held screen.
     */
    public static final void closeVideo(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
            closeClickListener.play.finish();
    }


}
