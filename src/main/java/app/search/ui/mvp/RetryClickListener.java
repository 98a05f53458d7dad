/*
 * Handles taps on the warning view's retry control. Once a shared click throttle lets a tap
 * through, it hides the warning view and reruns the last search through the activity's reload.
 * onClick wraps the tap in a join point built from the static part prepared at class load, and
 * throttleOnClick then decides whether performRetry runs. The last-click time lives in
 * SingleClickAspect, so it is shared with the other throttled listeners that read it.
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

public class RetryClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer below, so it is set before onClick first reads it.
     */
    public static JoinPoint.StaticPart joinPoint;
    public final SearchActivity activity;

    public static void initJoinPoints() {
        Factory factory = new Factory("LiLeSearch.java", RetryClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.settings.search.LiLeSearch$4", "android.view.View", "v", "", "void"), 132);

    }

    static {
        initJoinPoints();
    }

    public RetryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs performRetry at most once per call. With the aspect disabled it runs at once without
     * touching the shared time. A method carrying SingleClick also skips the one-second window.
     */
    public static final void throttleOnClick(RetryClickListener listener, View v, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            performRetry(listener, v, proceedingPoint);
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
                    performRetry(listener, v, proceedingPoint);
                    return;
                }
            }
            // Example: a tap at 5000 ms proceeds and records 5000; a tap at 5600 is dropped since
            // 600 < 1000; a tap at 6000 passes since the gap equals 1000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performRetry(listener, v, proceedingPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // The flag stops a second retry when the exception came from performRetry itself,
            // while a failure before that point still lets the tap through rather than losing it.
            if (!proceeded) {
                performRetry(listener, v, proceedingPoint);
            }
        }
    }

    public static final void performRetry(RetryClickListener listener, View v, JoinPoint point) {
        // Hiding first clears any error or empty state. reloadUsers then resets to page 1, or,
        // with no earlier keyword, only stops the refresh indicator.
        SearchActivity.getWarningView(listener.activity).hide();
        SearchActivity.triggerReload(listener.activity);
    }

    @Override
    public void onClick(View v) {
        // The tap becomes a join point with this listener as both this and target and the view as
        // its one argument, and the same object is passed as the proceeding point.
        JoinPoint joinPoint = Factory.makeJP(RetryClickListener.joinPoint, this, this, v);
        throttleOnClick(this, v, joinPoint, SingleClickAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
