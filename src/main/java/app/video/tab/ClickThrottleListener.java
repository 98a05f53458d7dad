/*
 * Handles the reload button on the video feed, running it through a shared one-second click
 * throttle. onClick builds an AspectJ join point and hands it to guardClick, which decides whether
 * to run performClick now, skip it, or run it after an error. The throttle clock is read from and
 * written to SingleClickAspect, so this listener shares it with every other handler that uses that
 * aspect. performClick hides the placeholder and reloads page 1 of the fragment's feed.
 */
package app.video.tab;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.ui.util.ViewUtils;
import app.util.log.Logger;

public class ClickThrottleListener implements View.OnClickListener {
    /**
     * Describes the intercepted onClick for the join points built in onClick. It is built once in
     * the static block and reused for every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }


    public final VideoListFragment fragment;


    public ClickThrottleListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    // Woven click: the call is routed through the throttling aspect before the real handler runs
    @Override
    public void onClick(View v) {
        // The listener is passed as both this and target, and the clicked view is the only
        // argument.
        JoinPoint makeJP = Factory.makeJP(onClickStaticPart, (Object) this, (Object) this, v);
        guardClick(this, v, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public static final void guardClick(ClickThrottleListener listener, View v, JoinPoint jointPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        // When the aspect is off, the handler runs at once with no annotation check and no
        // throttling.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            performClick(listener, v, (JoinPoint) joinPoint);
            return;
        }
        // Set before each call to performClick, so the catch block never runs the handler a second
        // time after it has started.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method carrying SingleClick skips the time check and runs on every click.
                boolean exceptFlag = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + exceptFlag);
                if (exceptFlag) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(listener, v, (JoinPoint) joinPoint);
                    return;
                }
            }
            // Clicks less than 1000 ms after the last accepted one are dropped. For example, with
            // the last accepted click at 5000 ms, a click at 5600 ms is dropped, and one at 6000
            // ms runs and becomes the new last click time.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(listener, v, (JoinPoint) joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // If reading the signature or the clock fails before the handler ran, the click still
            // goes through once rather than being lost.
            if (!proceeded) {
                performClick(listener, v, (JoinPoint) joinPoint);
            }
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("TabVideoFragment.java", ClickThrottleListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.main.video.TabVideoFragment$1", "android.view.View", "v", "", "void"), 88);
    }

    // Reload button: hide the placeholder and fetch the first page again
    public static final void performClick(ClickThrottleListener listener, View v, JoinPoint jointPoint) {
        // Sets the loading flag before the request so the other paths that check it do not start a
        // second load. It also hides the placeholder (GONE).
        VideoListFragment.setLoading(listener.fragment, true);
        ViewUtils.setVisibility(VideoListFragment.getPlaceholderView(listener.fragment), 8);
        VideoListFragment.getPresenter(listener.fragment).loadFirstPage();
    }
}
