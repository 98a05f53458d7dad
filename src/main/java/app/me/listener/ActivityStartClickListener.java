/*
 * Opens the photo detail screen from the fragment, with repeat clicks throttled. onClick wraps
 * each click in an AspectJ join point built from the static part that the class initializer
 * prepares, then passes it to aroundClick, which decides whether handleClick runs. The last-click
 * time is read and written through static calls on SingleClickAspect, so all listeners that use
 * those calls share one window.
 */
package app.me.listener;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;
import app.ui.clicks.PhotoDetailActivity;

import com.obrirel.telnorix.ui.act.mvp.me.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ActivityStartClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickJoinPoint;
    public final MeFragment fragment;

    public ActivityStartClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Lets the click through at most once per second; methods annotated with SingleClick are never throttled.
    public static final void aroundClick(ActivityStartClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect switched off the click runs at once, skipping the annotation check and
        // leaving the stored click time unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, v, proceedingJoinPoint);
            return;
        }
        // Set just before handleClick runs, so the catch block runs the click itself only when the
        // failure came from the checks, never a second time.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A null method counts as not annotated and goes on to the time check.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            long currentClickTimeMillis = System.currentTimeMillis();
            long lastClickTimeMillis = SingleClickAspect.getLastClickTime();
            // Example: last click at 10,000 ms and this one at 10,600 gives 600, so it is dropped;
            // at 11,000 the gap is 1,000 and the click passes.
            long tval = currentClickTimeMillis - lastClickTimeMillis;
            if (tval >= 1000L) {
                // Only clicks that pass write the stamp, so a burst of dropped taps does not push
                // the window forward.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, v, proceedingJoinPoint);
                return;
            }

            Logger.d("AOP", "throttle the click event, view id = " + "");
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            if (!proceeded) {
                handleClick(listener, v, proceedingJoinPoint);
            }
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", ActivityStartClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.MeFragment$22", "android.view.View", "v", "", "void"), 396);
    }

    static {
        // Runs at class load so onClickJoinPoint is set before any onClick builds a join point
        // from it.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(ActivityStartClickListener listener, View v, JoinPoint joinPoint) {
        // getContext is null while the fragment is detached, and the click then opens nothing.
        if (listener.fragment.getContext() != null) {
            PhotoDetailActivity.Companion.startActivity(listener.fragment.getContext());
        }
    }
}
