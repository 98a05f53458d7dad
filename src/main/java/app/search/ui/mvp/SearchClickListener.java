/*
 * Handles taps on the search icon next to the input. Once the shared click throttle allows a tap,
 * it submits the current query through the activity's onSubmitQuery. onClick wraps the tap in a
 * join point built from the static part prepared at class load, and throttleOnClick chooses
 * whether performSubmit runs. The one-second window is measured against the last-click time kept
 * in SingleClickAspect, so a recent retry or list tap can also block a submit.
 */
package app.search.ui.mvp;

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

public class SearchClickListener implements View.OnClickListener {

    /**
     * Set by initJoinPoints when the class loads and read on every tap.
     */
    public static JoinPoint.StaticPart joinPoint;
    public final SearchActivity activity;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeSearch.java", SearchClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.settings.search.LiLeSearch$3", "android.view.View", "v", "", "void"), 122);
    }

    static {
        initJoinPoints();
    }

    public SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Submits at most once per call. It submits directly when the aspect is disabled or the method
     * carries SingleClick. Otherwise it submits only if a second or more has passed since the last
     * accepted click, and that time is then updated.
     */
    public static final void throttleOnClick(SearchClickListener listener, View v, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            performSubmit(listener, v, proceedingPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // Methods carrying the annotation are exempt from throttling
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performSubmit(listener, v, proceedingPoint);
                    return;
                }
            }
            // A gap of at least 1000 ms passes: with the last click at 2000, a tap at 3000
            // submits, while one at 2999 is dropped and only logged.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performSubmit(listener, v, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // Only submits on failure if it has not already, so a throwing onSubmitQuery is logged
            // but not run again.
            if (!proceeded) {
                performSubmit(listener, v, proceedingPoint);
            }
        }
    }

    public static final void performSubmit(SearchClickListener listener, View v, JoinPoint point) {
        listener.activity.onSubmitQuery();
    }

    @Override
    public void onClick(View v) {
        // The view is the single argument of the join point, with this listener as both this and
        // target.
        JoinPoint joinPoint = Factory.makeJP(SearchClickListener.joinPoint, this, this, v);
        throttleOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
