/*
 * Click listener for MatchingActivity that lets clicks through at most once per second, and each
 * accepted click toggles matching. onClick builds an AspectJ join point from the static part made
 * once when the class loads, and throttleClick then decides whether to call performClick. The time
 * of the last accepted click is stored in SingleClickAspect, so QuickMatchThrottledClickListener
 * and any other code that uses it share the same one-second window.
 */
package app.match.quickmatch.presenter;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class MatchingThrottledClickListener implements View.OnClickListener {

    public final MatchingActivity activity;

    public MatchingThrottledClickListener(MatchingActivity activity) {
        this.activity = activity;
    }


    /**
     * Describes an onClick(View) method execution as a static join-point part. onClick needs
     * clickJoinPoint to be set, and the static block below does this before any instance can
     * exist.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeAuQuickMatch.java", MatchingThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.match.au.LiLeAuQuickMatch$3", "android.view.View", "v", "", "void"), 140);
    }

    static {
        initJoinPoints();
    }

    // Passes the click on at once when throttling is off, when the method carries @SingleClick
    // or when checking fails; otherwise lets at most one click through per second.
    public static final void throttleClick(MatchingThrottledClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClick, ProceedingJoinPoint joinPointi) {
        if (!SingleClickAspect.isEnabled(singleClick)) {
            performClick(listener, view, joinPointi);
            return;
        }
        // Records whether the click has already been passed on, so the catch block never runs it a
        // second time when performClick itself throws.
        boolean proceeded = false;
        try {
            Signature signature = joinPointi.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A null Method counts as not annotated, so that click goes on to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(listener, view, joinPointi);
                    return;
                }
            }

            // Example: if the last accepted click was at 10,000 ms, a click at 10,600 gives 600,
            // which is below 1000, so it is dropped. A click at 11,000 gives exactly 1000, so it
            // passes and becomes the new last time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(listener, view, joinPointi);
            } else {
                // A dropped click leaves the stored time as it was, so the window counts from the
                // last accepted click, not from the last tap.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // If something fails before the click was passed on, the click still goes through, so
            // an error in the check never swallows a tap.
            if (!proceeded) {
                performClick(listener, view, joinPointi);
            }
        }
    }


    /**
     * Filled in by the static initializer, then reused by onClick for each new join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;


    @Override
    public void onClick(View v) {
        // The same object serves as both the JoinPoint and the ProceedingJoinPoint arguments. The
        // cast holds because AspectJ's Factory.makeJP returns a JoinPointImpl, which also
        // implements ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Every path that lets a click through ends here, toggling matching on the listener's own
     * activity.
     */
    public static final void performClick(MatchingThrottledClickListener listener, View v, JoinPoint joinPoint) {
        MatchingActivity.toggleMatchingOf(listener.activity);
    }

}
