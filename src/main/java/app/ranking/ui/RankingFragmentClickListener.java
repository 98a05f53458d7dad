/*
 * Click handler for RankingFragment's help icon that opens the reward dialog through a click
 * throttle. onClick builds a join point from the static part prepared in the class initializer and
 * hands it to aroundClick, which runs performClick directly, skips the throttle for methods marked
 * SingleClick, or lets through at most one click per second using the last-click time kept by
 * SingleClickAspect.
 */
package app.ranking.ui;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.util.log.Logger;

import app.aspect.SingleClick;
import app.aspect.SingleClickAspect;

public class RankingFragmentClickListener implements View.OnClickListener {

    public final RankingFragment fragment;
    /**
     * Static join point description, created once when the class loads; onClick needs it to be
     * set.
     */
    public static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcut();
    }

    public RankingFragmentClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final JoinPoint point = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    public static void initPointcut() {
        Factory factory = new Factory("RankingFragment.java", RankingFragmentClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.rank.RankingFragment$1", "android.view.View", "v",
                "", "void"), 105);
    }


    public static final void performClick(RankingFragmentClickListener listener, View v, JoinPoint point) {
        RankingFragment.openRewardDialog(listener.fragment);
    }

    public static final void aroundClick(RankingFragmentClickListener listener, View v,
                                          JoinPoint point, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // With the aspect switched off every click goes straight through.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            performClick(listener, v, joinPoint);
            return;
        }
        // Marks that performClick has started, so the catch block neither skips the click nor runs
        // it a second time.
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    performClick(listener, v, joinPoint);
                    return;
                }
            }

            // ignore clicks that follow the previous one within a second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: last click at 5000 ms and now 5600 ms gives 600, so the click is
                // dropped; at 6000 ms the gap is 1000, the click runs and 6000 becomes the new
                // last time. The time goes through SingleClickAspect's static accessors, the same
                // ones TabClickListener uses.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                performClick(listener, v, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // never block user action when unexpected error occurred.
            if (!proceeded) {
                performClick(listener, v, joinPoint);
            }
        }
    }
}
