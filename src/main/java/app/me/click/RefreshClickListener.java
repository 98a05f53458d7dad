/*
 * Calls MeFragment.clickToBindPhone when its view is clicked, using the same one-second throttle
 * as the other Me fragment listeners. onClick builds a per-click join point from the static part
 * created at class load and hands it to aroundClick. aroundClick checks for SingleClick and for
 * the last-click time kept in SingleClickAspect before calling handleClick. handleClick delegates
 * all work to the fragment's static method.
 */
package app.me.click;

import android.view.View;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;
import app.util.log.Logger;

import com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class RefreshClickListener implements View.OnClickListener {

    /**
     * Passed to clickToBindPhone, the only thing handleClick does.
     */
    public final MeFragment fragment;

    public RefreshClickListener(MeFragment f) {
        this.fragment = f;
    }

    public static JoinPoint.StaticPart jp$ = null;

    static {
        // Runs before any listener instance is made, so jp$ is always ready for onClick.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory jp = new Factory("MeFragment.java", RefreshClickListener.class);
        jp$ = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.obrirel.telnorix.ui.act.mvp.me.mea.MeFragment$21", "android.view.View", "v", "", "void"), 396);
    }

    @Override
    public void onClick(View view) {
        // A new join point per click, with the listener as this and target and the view as the
        // argument.
        JoinPoint jp = Factory.makeJP(jp$, this, this, view);
        aroundClick(this, view, jp, SingleClickAspect.getInstance(), (ProceedingJoinPoint) jp);
    }

    // Runs the click unless it follows the previous one within a second; methods marked with SingleClick are never throttled.
    public static final void aroundClick(RefreshClickListener th, View view, JoinPoint joinPoint, SingleClickAspect voidClick, ProceedingJoinPoint jp) {
        // When the aspect is disabled, the throttle and the timestamp update are both skipped.
        if (!SingleClickAspect.isEnabled(voidClick)) {
            handleClick(th, view, jp);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = jp.getSignature();
            boolean aBoolean = false;
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                aBoolean = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + aBoolean);
            }
            if (aBoolean) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(th, view, jp);
            } else {
                long interval = 1000L;
                // Example: with the last click at 5000 ms, a click at 5999 gives 999 and is
                // ignored, while one at 6000 gives 1000 and runs.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= interval) {
                    // The new time is recorded before the call, so a slow or failing
                    // clickToBindPhone still blocks the next second of clicks.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    handleClick(th, view, jp);
                } else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            // A failure that happened before the call still lets it run once; failures inside the
            // call are only logged.
            if (!proceeded) {
                handleClick(th, view, jp);
            }
        }
    }

    public static final void handleClick(RefreshClickListener th, View view, JoinPoint jp) {
        MeFragment.clickToBindPhone(th.fragment);
    }

}
