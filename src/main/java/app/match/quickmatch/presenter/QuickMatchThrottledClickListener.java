/*
 * Click listener for TelnorixAuQuickMatch that throttles its button so that at most one click per
 * second toggles matching. onClick wraps each click in an AspectJ join point built from a static
 * part made once in the class initializer. throttleClick then chooses whether to call
 * performClick, which calls TelnorixAuQuickMatch.toggleMatchOf. The last accepted click time is
 * kept in SingleClickAspect, so this listener shares one window with
 * MatchingThrottledClickListener and any other code using that store.
 */
package app.match.quickmatch.presenter;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

import com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

public class QuickMatchThrottledClickListener implements View.OnClickListener {
    public final TelnorixAuQuickMatch quickMatch;


    public QuickMatchThrottledClickListener(TelnorixAuQuickMatch quickMatch) {
        this.quickMatch = quickMatch;
    }


    /**
     * Creates the static join-point part for an onClick(View) execution. The static block runs
     * this when the class loads, so clickJoinPoint is ready before the first onClick.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("TelnorixAuQuickMatch.java", QuickMatchThrottledClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.match.au.TelnorixAuQuickMatch$3", "android.view.View", "v", "", "void"), 132);
    }

    static {
        initJoinPoints();
    }

    // Passes the click on at once when throttling is off, when the method carries @SingleClick
    // or when checking fails; otherwise lets at most one click through per second.
    public static final void throttleClick(QuickMatchThrottledClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClick, ProceedingJoinPoint joinPointi) {
        if (!SingleClickAspect.isEnabled(singleClick)) {
            performClick(listener, view, joinPointi);
            return;
        }
        // Set just before each performClick call, so a failure thrown from inside the click does
        // not make the catch block run it again.
        boolean proceeded = false;
        try {
            Signature signature = joinPointi.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();

                // A method that cannot be resolved counts as not annotated and goes on to the
                // timing check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(listener, view, joinPointi);
                    return;
                }
            }

            // Example: if the last accepted click was at 5,000 ms, a click at 5,999 gives 999 and
            // is dropped. A click at 6,000 gives exactly 1000, which passes and becomes the new
            // stored time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(listener, view, joinPointi);
            } else {
                // Dropping a click does not update the stored time, so repeated fast taps cannot
                // push the window forward.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // When the check fails before the click is passed on, the click still goes through
            // rather than being lost.
            if (!proceeded) {
                performClick(listener, view, joinPointi);
            }
        }
    }


    /**
     * Assigned once in the static initializer and shared by every instance's onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint;


    @Override
    public void onClick(View v) {
        // One join point is passed as both JoinPoint and ProceedingJoinPoint. The cast works
        // because AspectJ's Factory.makeJP returns a JoinPointImpl, which implements both
        // interfaces.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Each click that is let through ends here, toggling matching on this listener's activity.
     */
    public static final void performClick(QuickMatchThrottledClickListener listener, View v, JoinPoint joinPoint) {
        TelnorixAuQuickMatch.toggleMatchOf(listener.quickMatch);
    }

}
