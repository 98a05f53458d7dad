/*
 * Click handler for one outer tab title in RankTitleAdapter: selectTab moves
 * RankingTotalFragment's pager to the stored position. Clicks pass through aroundClick, which
 * calls selectTab at once when SingleClickAspect is off or the method carries SingleClick, and
 * otherwise only when a second or more has passed since the last recorded click.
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

public class TabClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer; every onClick wraps the clicked view into a join point
     * from it.
     */
    public static JoinPoint.StaticPart clickPointcut;

    public final RankTitleAdapter adapter;
    /**
     * Pager position of the tab this listener was created for, passed in by
     * RankTitleAdapter.getTitleView.
     */
    public final int index;

    static {
        initPointcut();
    }

    public TabClickListener(RankTitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        final JoinPoint point = Factory.makeJP(clickPointcut, this, this, view);
        aroundClick(this, view, point, SingleClickAspect.getInstance(), (ProceedingJoinPoint) point);
    }

    public static void initPointcut() {
        Factory factory = new Factory("RankingTotalFragment.java", TabClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.obrirel.telnorix.ui.act.mvp.rank.RankingTotalFragment$3$1", "android.view.View", "view",
                "", "void"), 169);
    }

    public static final void selectTab(TabClickListener listener, View view, JoinPoint point) {
        // Reaches the pager through the adapter's fragment at click time, so it uses whatever
        // pager initView last set.
        RankingTotalFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.index);
    }

    public static final void aroundClick(TabClickListener listener, View view, JoinPoint point, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            selectTab(listener, view, joinPoint);
            return;
        }
        // Set before selectTab runs so an exception thrown inside selectTab is not followed by a
        // second call.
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
                    selectTab(listener, view, joinPoint);
                    return;
                }
            }

            // ignore clicks that follow the previous one within a second
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: with the last click at 2000 ms, a click at 2999 ms is dropped and one
                // at 3000 ms switches the tab and records 3000. Because the last-click time is
                // shared, a help-icon click can also hold back a tab click within that second.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                selectTab(listener, view, joinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // never block user action when unexpected error occurred.
            if (!proceeded) {
                selectTab(listener, view, joinPoint);
            }
        }
    }
}
