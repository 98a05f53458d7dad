/*
 * Handles a click on a MeFragment view by recording the analytics event "me_block_records" and
 * calling LoginManager.toBlockRecord with the fragment's context. Each click passes a one-second
 * throttle first. onClick wraps the click in a fresh AspectJ join point, built from the static
 * description that the class initializer sets up. onClickAdvice then decides whether onClickBody
 * runs. The last click time lives in static state on SingleClickAspect, so every listener that
 * reads it shares one throttle window.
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

import app.analytics.Analytics;
import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

public class BlockRecordsClickListener implements View.OnClickListener {

    /**
     * Static join-point description of the onClick execution. The static initializer fills it
     * before any instance exists, and every click reuses it.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * The fragment whose context the body passes to LoginManager. It is read only when a click is
     * let through.
     */
    public final MeFragment fragment;

    static {
        initStaticPart();
    }

    public BlockRecordsClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through unless the previous one was less than a second ago;
    // methods annotated with SingleClick are never throttled.
    public static final void onClickAdvice(BlockRecordsClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect reports the throttle as off, the body runs straight away and the shared
        // click time is left unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceed = false;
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
                    proceed = true;
                }
            }
            // Example: the last click was recorded at 5000 ms and this one comes at 5600. The gap
            // is 600, below 1000, so the click is dropped without moving the stored time, and a
            // click at 6000 passes.
            if (!proceed && System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceed = true;
            } else if (!proceed) {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If anything fails while checking, the click still goes through rather than being
            // lost.
            proceed = true;
        }
        // The body runs outside the try, so an exception it throws reaches the caller instead of
        // being logged here.
        if (proceed) {
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MeFragment.java", BlockRecordsClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$18",
                        "android.view.View", "view", "", "void"), 312);
    }

    @Override
    public void onClick(View v) {
        // this is passed as both the executing object and the target, with v as the only argument.
        // The cast relies on Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(BlockRecordsClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("me_block_records");
        LoginManager.getInstance().toBlockRecord(listener.fragment.getContext());
    }

}
